// Stand-in for the Unity engine's UnityPlayer: the engine is not part of this project.
// UnitySendMessage writes one log line with tag "Unity" holding the object, method and argument
// that the game's C# side would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String argument) {
        Log.i("Unity", gameObject + " " + method + " " + argument);
    }
}
