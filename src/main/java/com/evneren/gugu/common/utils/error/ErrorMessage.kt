/*
 * Holds one error message string, kept private with no getter.
 */
package com.evneren.gugu.common.utils.error

class ErrorMessage(private val message: String)
