package com.vallevel.api.domain;

/**
 * The school's "BestUConfig" profile value (a JSON object held in the profile's "value").
 */
public class BestUConfig {
}
