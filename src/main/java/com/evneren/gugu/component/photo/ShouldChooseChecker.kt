/*
 * Inspects a source file and returns a ShouldChooseResult for it.
 */
package com.evneren.gugu.component.photo

import java.io.File

interface ShouldChooseChecker {
    fun check(source: File): ShouldChooseResult
}
