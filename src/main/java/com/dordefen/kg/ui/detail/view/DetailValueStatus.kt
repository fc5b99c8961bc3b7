/*
 * Display states a DetailCardView maps to value text and unit visibility.
 */
package com.dordefen.kg.ui.detail.view

enum class DetailValueStatus {
    NONE, NORMAL, NG, NO_VALID
}
