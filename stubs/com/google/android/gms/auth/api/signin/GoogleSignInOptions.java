// Stand-in for Google Sign-In's GoogleSignInOptions: a sign-in service is not rebuilt here.
// The default options l ask for no scope, account, ID token or server client id. The scope
// values m, n, o, p are this stand-in's own choice: openid, profile, games and games_lite.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields are written and read as one plain ordered sequence with no field ids: an int, a list of
 * scope strings, the account, three booleans, strings and a map. Google Play services' own class
 * uses SafeParcelWriter instead. Because of this, createFromParcel here must read in exactly the
 * order writeToParcel writes.
 */
public class GoogleSignInOptions implements Parcelable {
    public static final Scope m = new Scope("openid");
    public static final Scope n = new Scope("profile");
    public static final Scope o = new Scope("games");
    public static final Scope p = new Scope("games_lite");
    public static final GoogleSignInOptions l = new GoogleSignInOptions(3, new ArrayList<>(), null, false, false, false, null, null, new HashMap<>(), null);

    public static final Creator<GoogleSignInOptions> CREATOR = new Creator<GoogleSignInOptions>() {
        @Override
        public GoogleSignInOptions createFromParcel(Parcel in) {
            int version = in.readInt();
            ArrayList<Scope> scopes = new ArrayList<>();
            for (String uri : in.createStringArrayList()) {
                scopes.add(new Scope(uri));
            }
            Account account = in.readParcelable(Account.class.getClassLoader());
            boolean[] flags = in.createBooleanArray();
            String serverClientId = in.readString();
            String hostedDomain = in.readString();
            HashMap<Integer, Object> extensions = in.readHashMap(GoogleSignInOptions.class.getClassLoader());
            return new GoogleSignInOptions(version, scopes, account, flags[0], flags[1], flags[2], serverClientId, hostedDomain, extensions, in.readString());
        }

        @Override
        public GoogleSignInOptions[] newArray(int size) {
            return new GoogleSignInOptions[size];
        }
    };

    public final int b;
    public final ArrayList<Scope> c;
    public final Account d;
    public final boolean e;
    public final boolean f;
    public final boolean g;
    public final String h;
    public final String i;
    public final HashMap<Integer, Object> j;
    public final String k;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested, boolean serverAuthCodeRequested,
            boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain, HashMap<Integer, Object> extensions, String logSessionId) {
        this.b = version;
        this.c = scopes;
        this.d = account;
        this.e = idTokenRequested;
        this.f = serverAuthCodeRequested;
        this.g = forceCodeForRefreshToken;
        this.h = serverClientId;
        this.i = hostedDomain;
        this.j = extensions;
        this.k = logSessionId;
    }

    public static HashMap<Integer, Object> c0(HashMap<Integer, Object> extensions) {
        return new HashMap<>(extensions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(b);
        ArrayList<String> uris = new ArrayList<>();
        for (Scope scope : c) {
            uris.add(scope.toString());
        }
        out.writeStringList(uris);
        out.writeParcelable(d, flags);
        out.writeBooleanArray(new boolean[] {e, f, g});
        out.writeString(h);
        out.writeString(i);
        out.writeMap(j);
        out.writeString(k);
    }
}
