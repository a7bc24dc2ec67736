/*
 * Exception that carries only a message string and adds no fields.
 */
package com.evneren.gugu.modules.new_user.ai_avatar.errors

class AiAvatarMessageException(message: String) : Exception(message)
