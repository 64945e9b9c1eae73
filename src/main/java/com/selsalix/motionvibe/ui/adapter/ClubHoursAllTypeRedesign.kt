/*
 * An enum with two values, Main and Other, and no behavior of its own.
 */
package com.selsalix.motionvibe.ui.adapter

enum class ClubHoursAllTypeRedesign { Main, Other }
