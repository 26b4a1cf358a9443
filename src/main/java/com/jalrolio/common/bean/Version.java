package com.jalrolio.common.bean;

import java.io.Serializable;

/**
 * Answer of the version check; the app reads none of its fields.
 */
public class Version implements Serializable {
}
