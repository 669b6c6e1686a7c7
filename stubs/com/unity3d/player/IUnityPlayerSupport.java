// Stand-in for the Unity engine's interface of an activity that hosts the player.
package com.unity3d.player;

public interface IUnityPlayerSupport {
    UnityPlayerForActivityOrService getUnityPlayerConnection();
}
