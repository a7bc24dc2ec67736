package com.evneren.gugu.data.model.history;

/**
 * 漫画发布历史记录
 */
public class PublishComicHistoryEntity {

    /**
     * 作品ID
     */
    private String workId;
    /**
     * 作品编辑的标题
     */
    private String workTitle;
    /**
     * 漫画参数json
     */
    private String workJson;
    /**
     * 封面图地址
     */
    private String workImage;
    /**
     * 群组
     */
    private String groupId;
    /**
     * 作者心里话
     */
    private String authorSay;
    /**
     * 作品格数
     */
    private int blockCount;
    /**
     * 作品是否含有VR格
     */
    private boolean hasVrBlock;
    /**
     * 是否免费，true免费，false收费
     */
    private boolean isFree;
    /**
     * 发布时间
     */
    private long publishTime;
    /**
     * 发布类型
     */
    private int publishType;
    /**
     * 漫画是否是动态编辑
     */
    private boolean isMotionEdit;
    /**
     * motion json
     */
    private String motionJson;
    /**
     * 模板id
     */
    private String templateId;
    /**
     * 是否新用户模板
     */
    private int isNewUserTemplate;
    /**
     * 总格数
     */
    private int totalPage;
    /**
     * 是否长条漫画
     */
    private int longPage;
    /**
     * 封面json
     */
    private String coverJson;
    /**
     * 封面模版ID
     */
    private String coverTemplateId;




    /**
     * Plain holder with no checks: every setter stores its argument as given, so null strings and
     * any int value pass through unchanged.
     */
    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkTitle() {
        return workTitle;
    }

    public void setWorkTitle(String workTitle) {
        this.workTitle = workTitle;
    }

    public String getWorkJson() {
        return workJson;
    }

    public void setWorkJson(String workJson) {
        this.workJson = workJson;
    }

    public String getWorkImage() {
        return workImage;
    }

    public void setWorkImage(String workImage) {
        this.workImage = workImage;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * blockCount and totalPage are separate fields, and nothing here keeps them consistent. An int
     * field that was never set reads as 0, the same as a real zero.
     */
    public int getBlockCount() {
        return blockCount;
    }

    public void setBlockCount(int blockCount) {
        this.blockCount = blockCount;
    }

    public String getAuthorSay() {
        return authorSay;
    }

    public void setAuthorSay(String authorSay) {
        this.authorSay = authorSay;
    }

    /**
     * The accessor keeps the has prefix after is, so tools that derive property names from
     * accessors see hasVrBlock.
     */
    public boolean isHasVrBlock() {
        return hasVrBlock;
    }

    public void setHasVrBlock(boolean hasVrBlock) {
        this.hasVrBlock = hasVrBlock;
    }

    /**
     * Because the field is named isFree, the accessors are isFree()/setFree(), so accessor-based
     * tools name the property free, not isFree.
     */
    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    /**
     * This uses the same naming as isFree, so the property derived from these accessors is
     * motionEdit.
     */
    public boolean isMotionEdit() {
        return isMotionEdit;
    }

    public void setMotionEdit(boolean motionEdit) {
        isMotionEdit = motionEdit;
    }

    public String getMotionJson() {
        return motionJson;
    }

    public void setMotionJson(String motionJson) {
        this.motionJson = motionJson;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * A yes/no flag kept as an int. Values are stored as given, with no mapping to boolean.
     */
    public int getIsNewUserTemplate() {
        return isNewUserTemplate;
    }

    public void setIsNewUserTemplate(int isNewUserTemplate) {
        this.isNewUserTemplate = isNewUserTemplate;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Also an int flag, passed through unchanged.
     */
    public int getLongPage() {
        return longPage;
    }

    public void setLongPage(int longPage) {
        this.longPage = longPage;
    }

    public String getCoverJson() {
        return coverJson;
    }

    public void setCoverJson(String coverJson) {
        this.coverJson = coverJson;
    }

    public String getCoverTemplateId() {
        return coverTemplateId;
    }

    public void setCoverTemplateId(String coverTemplateId) {
        this.coverTemplateId = coverTemplateId;
    }
}
