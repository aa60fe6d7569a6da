package com.evnerel.deliveryman.entity;

import java.io.Serializable;

/**
 * Base of the entities and caches; Serializable so they go into the stores, Bundles and Intents.
 */
public class BaseEntity implements Serializable {
    /**
     * Fixed at 1, so stored objects still read back after fields are added.
     */
    private static final long serialVersionUID = 1L;
}
