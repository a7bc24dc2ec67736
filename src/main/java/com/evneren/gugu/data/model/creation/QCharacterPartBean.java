/*
 * Serializable part record with three material views, front, right and right_back, plus public
 * descriptive fields that callers read and write directly.
 */
package com.evneren.gugu.data.model.creation;

import java.io.Serializable;

public class QCharacterPartBean implements Serializable {

    public QMaterialBean front;
    public QMaterialBean right;
    public QMaterialBean right_back;
    public String res_id;
    public String title;
    public String thumbnail;
    public String res_type;
    public String sex;
    public int sp_type;
    public String category_id;
    public String relation_res_id;

}
