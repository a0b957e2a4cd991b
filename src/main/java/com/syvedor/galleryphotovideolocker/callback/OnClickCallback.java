/*
 * Three click hooks share list and position arguments; only onClickMore also takes a third,
 * view-typed argument.
 */
package com.syvedor.galleryphotovideolocker.callback;

public interface OnClickCallback<A, B, C> {

    void onClickCallBack(A list, B position);

    void onLongClickCallBack(A list, B position);

    void onClickMore(A list, B position, C view);
}
