/*
 * Adapts token callbacks between Play services Tasks, Firebase's Deferred and the delegate's
 * roles. The success and failure listeners pass on whatever a token Task produced, unchanged, to a
 * ResultListener or CallbackTarget. DeferredHandler stores the provider that Deferred hands over
 * once it becomes available.
 */
package unnamed

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.inject.Deferred

import java.util.concurrent.atomic.AtomicReference

/**
 * Gets an access token and reports it, or the failure, to the delegate it is given.
 */
interface TokenProvider {
    fun fetchAccessToken(forceRefresh: Boolean, callback: MultiRoleDelegate)
}

/**
 * Told a successful result.
 */
interface ResultListener {
    fun onSuccess(response: String?)
}

/**
 * Told a failure.
 */
interface CallbackTarget {
    fun onFailure(e: Exception)
}

/**
 * Kind 7 keeps the auth provider, once it arrives, in the owner's AtomicReference (secondary).
 */
class DeferredHandler(private val owner: MultiRoleDelegate, kind: Int) : Deferred.DeferredHandler<Any?> {
    /**
     * The owner's secondary must hold an AtomicReference; set replaces any earlier value, and a
     * null value is stored as null.
     */
    override fun handle(value: Any?) {
        (owner.secondary as AtomicReference<Any?>).set(value)
    }
}

/**
 * Kind 1 hands the token to the listener.
 */
class TokenSuccessListener(private val listener: ResultListener, kind: Int) : OnSuccessListener<String?> {
    /**
     * A null token is passed on as null, not turned into a failure.
     */
    override fun onSuccess(result: String?) {
        listener.onSuccess(result)
    }
}

/**
 * Kind 1 hands the failure to the target.
 */
class TokenFailureListener(private val target: CallbackTarget, kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        target.onFailure(e)
    }
}
