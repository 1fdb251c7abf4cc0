/*
 * Joins a nullable string list with commas; null gives an empty string.
 */
package com.braletec.espreso.utils

fun List<String>?.joinListString(): String = this?.joinToString(",") ?: ""
