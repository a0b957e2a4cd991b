/*
 * Single Refresh hook taking a boxed Boolean, which can therefore arrive as null.
 */
package com.syvedor.galleryphotovideolocker.callback;

public interface RefreshAdapterCallBack {

    void Refresh(Boolean isShowAdTos);
}
