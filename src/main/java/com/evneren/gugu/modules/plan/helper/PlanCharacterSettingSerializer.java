/*
 * Gson serializer that writes a PlanCharacterSettingBean as a flat JSON object holding its id,
 * img, width and height, ignoring the declared type and context.
 */
package com.evneren.gugu.modules.plan.helper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.evneren.gugu.modules.plan.model.PlanCharacterSettingBean;

import java.lang.reflect.Type;

public class PlanCharacterSettingSerializer implements JsonSerializer {
    @Override
    public JsonElement serialize(Object o, Type type, JsonSerializationContext jsonSerializationContext) {
        // The cast assumes the serializer is registered only for this bean; any other object
        // throws ClassCastException.
        PlanCharacterSettingBean characterSettingBean = (PlanCharacterSettingBean) o;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", characterSettingBean.getId());
        jsonObject.addProperty("img", characterSettingBean.getImg());
        jsonObject.addProperty("width", characterSettingBean.getWidth());
        jsonObject.addProperty("height", characterSettingBean.getHeight());
        return jsonObject;
    }
}
