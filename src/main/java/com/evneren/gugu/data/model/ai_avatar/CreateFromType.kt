/*
 * Maps each AI creation kind to the integer code stored in type.
 */
package com.evneren.gugu.data.model.ai_avatar

enum class CreateFromType(val type: Int) {
    CreateAiAvatar(1),
    CreateAiCharacter(2),
    CreateAiScene(3),
    CreateAiSticker(4)
}
