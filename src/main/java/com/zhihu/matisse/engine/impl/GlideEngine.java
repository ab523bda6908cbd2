package com.zhihu.matisse.engine.impl;

/**
 * The thumbnail loader of the picker's own gallery. The system's picker draws its thumbnails
 * itself, so there is nothing for it to load.
 */
public class GlideEngine {
}
