/*
 * Exception that pairs its message with a mutable integer type code.
 */
package com.evneren.gugu.modules.new_user.ai_avatar.errors

class AiAvatarTypeException(
    var type: Int,
    message: String
) : Exception(message)
