package com.vallevel.domain;

/**
 * A member of the session the lesson player shows. The player keeps one (validateMember) but reads
 * nothing from it yet.
 */
public class Member {
}
