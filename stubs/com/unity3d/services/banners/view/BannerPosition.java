/* Stand-in for the Unity Ads SDK (com.unity3d), not the real SDK: only the members that the app calls. */
package com.unity3d.services.banners.view;

public enum BannerPosition { TOP_CENTER, BOTTOM_CENTER }
