package com.alleno.njch_public.module.hybrid.model;

/**
 * The mini-program's saveImage arguments (read by UniNavHelper's saveImage delegate, which uses none of them).
 */
public class SavaPhotoParams {
}
