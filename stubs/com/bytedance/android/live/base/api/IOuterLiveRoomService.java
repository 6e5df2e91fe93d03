// Stand-in for the live-room plug-in (a host program): the live room service that the app reports to.
package com.bytedance.android.live.base.api;

public interface IOuterLiveRoomService {
    Object callExpandMethod(String method, Object... args);
}
