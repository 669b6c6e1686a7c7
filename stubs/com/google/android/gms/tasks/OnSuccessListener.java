// Stands in for Google Play services' OnSuccessListener: told a task's value.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
