/*
 * Event object holding a single boolean triggerOn flag.
 */
package com.dordefen.kg.entity.event

class TriggerConnectionEvent(val triggerOn: Boolean)
