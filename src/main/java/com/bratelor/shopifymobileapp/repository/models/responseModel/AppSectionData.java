/*
 * Holds the settings of one page section as Gson binds them, for example from AppSection's "data"
 * key. One flat class covers every kind of section, so any given section fills only some of the
 * fields. Reference fields left out of the JSON stay null, while fields declared as primitive
 * boolean fall back to false, so those flags have two states and the Boolean ones have three.
 * Nested content comes through AppSectionSliderImage for media, AppSectionSliderLink for targets,
 * AppSectionDataItem for list entries, AppProductCustomBlock for product blocks and the inner
 * CollectionFilter for filters. The getters and setters only read and write fields, with no
 * defaults or checks of their own.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AppSectionData {
    /**
     * Kept as free text: nothing here limits it to known values, so an unknown value binds without
     * error.
     */
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("subTitle")
    private String subTitle;
    @SerializedName("heading")
    private String heading;
    @SerializedName("subHeading")
    private String subHeading;
    @SerializedName("body")
    private String body;
    @SerializedName("buttonText")
    private String buttonText;
    /**
     * layout, viewType and listPattern are plain strings with no enum behind them, so any value
     * binds and comparisons must match the text exactly.
     */
    @SerializedName("layout")
    private String layout;
    @SerializedName("viewType")
    private String viewType;
    @SerializedName("listPattern")
    private String listPattern;
    // Countdown timer: the moment the deal ends, ISO 8601 (e.g. "2030-01-31T23:59:59Z").
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("shape")
    private String shape;
    @SerializedName("size")
    private String size;
    @SerializedName("textPosition")
    private String textPosition;
    /**
     * All color fields keep the text the JSON gives. Converting them is up to the reader, since
     * nothing here checks the format.
     */
    @SerializedName("color")
    private String color;
    @SerializedName("bgColor")
    private String bgColor;
    @SerializedName("textColor")
    private String textColor;
    @SerializedName("overlayColor")
    private String overlayColor;
    /**
     * Text, not a number, so a reader must parse it: Float.parseFloat("0.4") gives 0.4f. A JSON
     * number such as 0.4 is also accepted by Gson and stored as "0.4".
     */
    @SerializedName("overlayOpacity")
    private String overlayOpacity;
    @SerializedName("fontWeight")
    private String fontWeight;
    /**
     * Paired with isFlashText: this field holds the text, and isFlashText holds the on/off switch,
     * which is false when absent.
     */
    @SerializedName("flashText")
    private String flashText;
    /**
     * img and video share AppSectionSliderImage, so a video is just a src string with no media
     * type of its own.
     */
    @SerializedName("img")
    private AppSectionSliderImage img;
    @SerializedName("video")
    private AppSectionSliderImage video;
    @SerializedName("link")
    private AppSectionSliderLink link;
    /**
     * Null, not empty, when "items" is missing. Each entry carries its own title, image and link.
     */
    @SerializedName("items")
    private ArrayList<AppSectionDataItem> items;
    @SerializedName("collection")
    private Collection collection;
    /**
     * An Integer, so a missing key reads as null; assigning getItemsPerRow() to an int then
     * unboxes it and throws NullPointerException. The same holds for imagesPerRow and delay.
     */
    @SerializedName("itemsPerRow")
    private Integer itemsPerRow;
    @SerializedName("imagesPerRow")
    private Integer imagesPerRow;
    @SerializedName("pageName")
    private String pageName;
    @SerializedName("token")
    private String token;
    /**
     * Boxed, unlike showButton and the boolean flags that follow: a missing isDisplayAll reads as
     * null, while a missing showButton reads as false.
     */
    @SerializedName("isDisplayAll")
    private Boolean isDisplayAll;
    @SerializedName("showButton")
    private boolean showButton;
    @SerializedName("showCollectionImage")
    private boolean showCollectionImage;
    @SerializedName("showComparePrice")
    private boolean showComparePrice;
    @SerializedName("showVendor")
    private boolean showVendor;
    @SerializedName("imageViewType")
    private String imageViewType;
    @SerializedName("productImageType")
    private String productImageType;
    @SerializedName("soldOutColor")
    private String soldOutColor;
    @SerializedName("soldOutLabel")
    private String soldOutLabel;
    /**
     * isVendor and showVendor are bound from separate keys and kept apart, as are isComparePrice
     * and showComparePrice; nothing here derives one from the other.
     */
    @SerializedName("isVendor")
    private boolean isVendor;
    @SerializedName("isComparePrice")
    private boolean isComparePrice;
    @SerializedName("isQuantity")
    private boolean isQuantity;
    /**
     * Boxed, so it has three states. relatedProductHeading is stored whether or not this flag is
     * true.
     */
    @SerializedName("isRelatedProduct")
    private Boolean isRelatedProduct;
    @SerializedName("relatedProductHeading")
    private String relatedProductHeading;
    @SerializedName("variantStyle")
    private String variantStyle;
    @SerializedName("changeImageOnVariantChange")
    private boolean changeImageOnVariantChange;
    /**
     * isAutoPlay, delay and pager are boxed, so each can be null independently, and delay carries
     * no unit here.
     */
    @SerializedName("isAutoPlay")
    private Boolean isAutoPlay;
    @SerializedName("delay")
    private Integer delay;
    @SerializedName("pager")
    private Boolean pager;
    @SerializedName("pagerColor")
    private String pagerColor;
    @SerializedName("activePagerColor")
    private String activePagerColor;
    @SerializedName("paginationView")
    private String paginationView;
    /**
     * Kept in JSON order. Each block has its own position, and nothing here sorts by it.
     */
    @SerializedName("customBlocks")
    private ArrayList<AppProductCustomBlock> customBlocks;
    /**
     * isCartNotes, isFlashText and isTermCondition are primitive, so they are false when absent.
     * termConditionText and termConditionUrl are stored regardless of isTermCondition.
     */
    @SerializedName("isCartNotes")
    private boolean isCartNotes;
    @SerializedName("isFlashText")
    private boolean isFlashText;
    @SerializedName("isTermCondition")
    private boolean isTermCondition;
    @SerializedName("termConditionText")
    private String termConditionText;
    @SerializedName("termConditionUrl")
    private String termConditionUrl;
    /**
     * A list of groups: JSON [[a, b], [c]] binds to two inner lists holding two CollectionFilter
     * objects and one. Either level is null if missing.
     */
    @SerializedName("filters")
    private ArrayList<ArrayList<CollectionFilter>> filters;

    public final String getActivePagerColor() {
        return this.activePagerColor;
    }

    public final String getBgColor() {
        return this.bgColor;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getButtonText() {
        return this.buttonText;
    }

    public final boolean getChangeImageOnVariantChange() {
        return this.changeImageOnVariantChange;
    }

    public final Collection getCollection() {
        return this.collection;
    }

    public final String getColor() {
        return this.color;
    }

    public final ArrayList<AppProductCustomBlock> getCustomBlocks() {
        return this.customBlocks;
    }

    public final String getEndDate() {
        return this.endDate;
    }

    public final Integer getDelay() {
        return this.delay;
    }

    /**
     * Returns the outer list itself, so reading every filter takes a loop over the groups and then
     * one over each group.
     */
    public final ArrayList<ArrayList<CollectionFilter>> getFilters() {
        return this.filters;
    }

    public final String getFlashText() {
        return this.flashText;
    }

    public final String getFontWeight() {
        return this.fontWeight;
    }

    public final String getHeading() {
        return this.heading;
    }

    public final String getImageViewType() {
        return this.imageViewType;
    }

    public final Integer getImagesPerRow() {
        return this.imagesPerRow;
    }

    public final AppSectionSliderImage getImg() {
        return this.img;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it show up in this object.
     */
    public final ArrayList<AppSectionDataItem> getItems() {
        return this.items;
    }

    public final Integer getItemsPerRow() {
        return this.itemsPerRow;
    }

    public final String getLayout() {
        return this.layout;
    }

    public final String getListPattern() {
        return this.listPattern;
    }

    public final AppSectionSliderLink getLink() {
        return this.link;
    }

    public final String getOverlayColor() {
        return this.overlayColor;
    }

    public final String getOverlayOpacity() {
        return this.overlayOpacity;
    }

    public final String getPageName() {
        return this.pageName;
    }

    public final Boolean getPager() {
        return this.pager;
    }

    public final String getPagerColor() {
        return this.pagerColor;
    }

    public final String getPaginationView() {
        return this.paginationView;
    }

    public final String getProductImageType() {
        return this.productImageType;
    }

    public final String getRelatedProductHeading() {
        return this.relatedProductHeading;
    }

    public final String getShape() {
        return this.shape;
    }

    public final boolean getShowButton() {
        return this.showButton;
    }

    public final boolean getShowCollectionImage() {
        return this.showCollectionImage;
    }

    public final boolean getShowComparePrice() {
        return this.showComparePrice;
    }

    public final boolean getShowVendor() {
        return this.showVendor;
    }

    public final String getSize() {
        return this.size;
    }

    public final String getSoldOutColor() {
        return this.soldOutColor;
    }

    public final String getSoldOutLabel() {
        return this.soldOutLabel;
    }

    public final String getSubHeading() {
        return this.subHeading;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final String getTermConditionText() {
        return this.termConditionText;
    }

    public final String getTermConditionUrl() {
        return this.termConditionUrl;
    }

    public final String getTextColor() {
        return this.textColor;
    }

    public final String getTextPosition() {
        return this.textPosition;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getType() {
        return this.type;
    }

    public final String getVariantStyle() {
        return this.variantStyle;
    }

    public final AppSectionSliderImage getVideo() {
        return this.video;
    }

    public final String getViewType() {
        return this.viewType;
    }

    /**
     * Returns Boolean, so using it directly as an if condition unboxes null and throws
     * NullPointerException when "isAutoPlay" was absent.
     */
    public final Boolean isAutoPlay() {
        return this.isAutoPlay;
    }

    public final boolean isCartNotes() {
        return this.isCartNotes;
    }

    public final boolean isComparePrice() {
        return this.isComparePrice;
    }

    public final Boolean isDisplayAll() {
        return this.isDisplayAll;
    }

    public final boolean isFlashText() {
        return this.isFlashText;
    }

    public final boolean isQuantity() {
        return this.isQuantity;
    }

    public final Boolean isRelatedProduct() {
        return this.isRelatedProduct;
    }

    public final boolean isTermCondition() {
        return this.isTermCondition;
    }

    public final boolean isVendor() {
        return this.isVendor;
    }

    public final void setActivePagerColor(String activePagerColor) {
        this.activePagerColor = activePagerColor;
    }

    /**
     * Setters for is-prefixed fields drop the prefix, so setAutoPlay writes isAutoPlay and
     * setCartNotes writes isCartNotes.
     */
    public final void setAutoPlay(Boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public final void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public final void setCartNotes(boolean isCartNotes) {
        this.isCartNotes = isCartNotes;
    }

    public final void setChangeImageOnVariantChange(boolean changeImageOnVariantChange) {
        this.changeImageOnVariantChange = changeImageOnVariantChange;
    }

    public final void setCollection(Collection collection) {
        this.collection = collection;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final void setComparePrice(boolean isComparePrice) {
        this.isComparePrice = isComparePrice;
    }

    public final void setCustomBlocks(ArrayList<AppProductCustomBlock> customBlocks) {
        this.customBlocks = customBlocks;
    }

    public final void setDelay(Integer delay) {
        this.delay = delay;
    }

    public final void setDisplayAll(Boolean isDisplayAll) {
        this.isDisplayAll = isDisplayAll;
    }

    public final void setFilters(ArrayList<ArrayList<CollectionFilter>> filters) {
        this.filters = filters;
    }

    /**
     * Overloaded by argument type: this String version sets flashText, and the boolean one below
     * sets isFlashText, so setFlashText("Sale") and setFlashText(true) change different fields.
     */
    public final void setFlashText(String flashText) {
        this.flashText = flashText;
    }

    public final void setFlashText(boolean isFlashText) {
        this.isFlashText = isFlashText;
    }

    public final void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    public final void setHeading(String heading) {
        this.heading = heading;
    }

    public final void setImageViewType(String imageViewType) {
        this.imageViewType = imageViewType;
    }

    public final void setImagesPerRow(Integer imagesPerRow) {
        this.imagesPerRow = imagesPerRow;
    }

    public final void setImg(AppSectionSliderImage img) {
        this.img = img;
    }

    public final void setItems(ArrayList<AppSectionDataItem> items) {
        this.items = items;
    }

    public final void setItemsPerRow(Integer itemsPerRow) {
        this.itemsPerRow = itemsPerRow;
    }

    public final void setLayout(String layout) {
        this.layout = layout;
    }

    public final void setLink(AppSectionSliderLink link) {
        this.link = link;
    }

    public final void setOverlayColor(String overlayColor) {
        this.overlayColor = overlayColor;
    }

    public final void setOverlayOpacity(String overlayOpacity) {
        this.overlayOpacity = overlayOpacity;
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public final void setPager(Boolean pager) {
        this.pager = pager;
    }

    public final void setPagerColor(String pagerColor) {
        this.pagerColor = pagerColor;
    }

    public final void setPaginationView(String paginationView) {
        this.paginationView = paginationView;
    }

    public final void setProductImageType(String productImageType) {
        this.productImageType = productImageType;
    }

    public final void setQuantity(boolean isQuantity) {
        this.isQuantity = isQuantity;
    }

    public final void setRelatedProduct(Boolean isRelatedProduct) {
        this.isRelatedProduct = isRelatedProduct;
    }

    public final void setRelatedProductHeading(String relatedProductHeading) {
        this.relatedProductHeading = relatedProductHeading;
    }

    public final void setShape(String shape) {
        this.shape = shape;
    }

    public final void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public final void setShowCollectionImage(boolean showCollectionImage) {
        this.showCollectionImage = showCollectionImage;
    }

    public final void setShowComparePrice(boolean showComparePrice) {
        this.showComparePrice = showComparePrice;
    }

    public final void setShowVendor(boolean showVendor) {
        this.showVendor = showVendor;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final void setSoldOutColor(String soldOutColor) {
        this.soldOutColor = soldOutColor;
    }

    public final void setSoldOutLabel(String soldOutLabel) {
        this.soldOutLabel = soldOutLabel;
    }

    public final void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public final void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public final void setTermCondition(boolean isTermCondition) {
        this.isTermCondition = isTermCondition;
    }

    public final void setTermConditionText(String termConditionText) {
        this.termConditionText = termConditionText;
    }

    public final void setTermConditionUrl(String termConditionUrl) {
        this.termConditionUrl = termConditionUrl;
    }

    public final void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public final void setTextPosition(String textPosition) {
        this.textPosition = textPosition;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setVariantStyle(String variantStyle) {
        this.variantStyle = variantStyle;
    }

    public final void setVendor(boolean isVendor) {
        this.isVendor = isVendor;
    }

    public final void setVideo(AppSectionSliderImage video) {
        this.video = video;
    }

    public final void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * One filter option within a group: a title, the value to filter by, an enabled switch and the
     * links it points to.
     */
    public static final class CollectionFilter {
        @SerializedName("title")
        private String title;
        @SerializedName("filterValue")
        private String filterValue;
        /**
         * Boxed, so a missing "isEnable" reads as null rather than false.
         * Boolean.TRUE.equals(filter.isEnable()) counts only an explicit true.
         */
        @SerializedName("isEnable")
        private Boolean isEnable;
        /**
         * Holds every link the filter carries, in JSON order, and is null when the key is missing.
         */
        @SerializedName("link")
        private ArrayList<AppSectionSliderLink> link;

        public final String getFilterValue() {
            return this.filterValue;
        }

        public final ArrayList<AppSectionSliderLink> getLink() {
            return this.link;
        }

        public final String getTitle() {
            return this.title;
        }

        public final Boolean isEnable() {
            return this.isEnable;
        }

        public final void setEnable(Boolean isEnable) {
            this.isEnable = isEnable;
        }

        public final void setFilterValue(String filterValue) {
            this.filterValue = filterValue;
        }

        public final void setLink(ArrayList<AppSectionSliderLink> link) {
            this.link = link;
        }

        public final void setTitle(String title) {
            this.title = title;
        }
    }
}
