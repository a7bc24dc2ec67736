/*
 * Returns the shared StreamingContextHolder instance, typed as Any?, each time it is invoked.
 */
package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.modules.short_video.editor.main.util.StreamingContextHolder

internal class StreamingContextProvider () : () -> Any? {

    public override fun invoke() = StreamingContextHolder.instance

}
