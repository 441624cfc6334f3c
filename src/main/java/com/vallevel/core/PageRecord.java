package com.vallevel.core;

/**
 * The record of one page shown by the lesson player (main, sub and sketch pages each have one).
 * The player keeps the references; nothing is read from them yet.
 */
public class PageRecord {
}
