// Stand-in for the Unity engine's runtime permission request.
package com.unity3d.player;

public class PermissionRequest {
}
