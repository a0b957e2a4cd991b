package com.syvedor.galleryphotovideolocker.model;

/**
 * An entry of the one-time recovery list.
 */
public class RecoverImage {
}
