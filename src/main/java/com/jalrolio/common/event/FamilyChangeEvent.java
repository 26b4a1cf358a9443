/*
 * Empty event class with no fields, so its type alone is the signal.
 */
package com.jalrolio.common.event;

public class FamilyChangeEvent {
}
