/*
 * Three click hooks take list, position, isDirectory and view, but onClickMore puts view before
 * isDirectory.
 */
package com.syvedor.galleryphotovideolocker.callback;

public interface OnClickHideCallback<A, B, C, D> {

    void onClickCallBack(A list, B position, C isDirectory, D view);

    void onLongClickCallBack(A list, B position, C isDirectory, D view);

    void onClickMore(A list, B position, D view, C isDirectory);
}
