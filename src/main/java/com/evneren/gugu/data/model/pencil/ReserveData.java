package com.evneren.gugu.data.model.pencil;

public class ReserveData {
    /**
     * Plain fields without annotations; the Java names are the keys Gson reads. category_id is a
     * String here, unlike the int in PencilShopData.
     */
    public int reserve_status;//预约状态 0：未预约，1：预约
    public String reserve_id;//预约id
    public String package_name;//套装名称
    public String package_id;//套装id
    public int original_cost;//原始价格
    public int discount_cost;//当前价格
    public int price_type;//价钱类型
    public int shop_type;//商店类型 1-服装店，2-素材店 3-道具店
    public String category_id;//素材店类型（商店类型=2）
    public String thumbnail;//套装图片
    public int time_limit;//倒计时
    public String reserve_img;//预约图片
    public String time_desc;//倒计时文本

}
