/*
 * Enumerates the kinds of character-creation parts, each carrying a string id, an int order and a
 * name. getPartById turns a numeric id back into a constant, and the is* predicates sort constants
 * into groups: front and back hair, hairsets, facial features, head versus body, and hands. Order
 * values differ by group, such as 500 for effects, 0 for self and the dialogue and sound entries,
 * and -1 for suits, coat and background. Names repeat across constants, so variants such as the
 * female, male and total forms share one name and order.
 */
package com.evneren.gugu.data.model.creation;

import com.evneren.lib.base.ParseUtils;

public enum Part {

    /**
     * The id of self is the text "self", not digits, so getIdAsInt hands ParseUtils a non-numeric
     * string with the fallback 0; no case in getPartById returns self.
     */
    self("self", 0, "character"),
    futuremod("0", 100, "futuremod"),
    eyesbrows("2", 98, "eyebrows"),
    accessories("73", 96, "accessories"),
    hairsets_front("25", 94, "hairsets_front"),
    facialsets("12", 91, "facialsets"),
    /**
     * The female, male and total variants of a group share the name and order of the plain
     * constant further down (here hairs_front, 92), so getName alone cannot tell them apart.
     */
    hairs_front_female("53", 92, "hairs_front"),
    hairs_front_male("54", 92, "hairs_front"),
    hairs_front_total("55", 92, "hairs_front"),

    hands_gesture("74", 90, "hands"),
    hands_items("75", 90, "hands"),

    /**
     * suits, coat and background are the only constants with order -1, and their ids 88, 86 and 24
     * have no case in getPartById.
     */
    suits("88", -1, "suits"),
    coat("86", -1, "coat"),

    tops_female("66", 84, "tops"),
    tops_male("67", 84, "tops"),
    tops_total("68", 84, "tops"),

    skirts_female("76", 82, "skirts"),
    skirts_male("77", 82, "skirts"),
    skirts_total("78", 82, "skirts"),

    dresses_female("46", 80, "dresses"),
    dresses_male("49", 80, "dresses"),
    dresses_total("48", 80, "dresses"),

    shoes_total("62", 78, "shoes"),
    shoes_female("60", 78, "shoes"),
    shoes_male("61", 78, "shoes"),

    pants_female("56", 76, "pants"),
    pants_male("57", 76, "pants"),
    pants_total("59", 76, "pants"),

    socks_female("63", 74, "socks"),
    socks_male("64", 74, "socks"),
    socks_total("65", 74, "socks"),

    unders("9", 72, "unders"),

    eyes("13", 68, "eyes"),

    mouses("79", 66, "mouses"),

    noses("15", 64, "noses"),

    features("16", 62, "features"),

    faces("17", 60, "faces"),

    bodies("18", 58, "bodies"),
    /**
     * stickers shares order 58 with bodies, and getPartById returns it for every id without a
     * case, including its own 91.
     */
    stickers("91", 58, "stickers"),

    hairs_back_female("50", 56, "hairs_back"),
    hairs_back_male("51", 56, "hairs_back"),
    hairs_back_total("52", 56, "hairs_back"),

    hairsets_back("26", 54, "hairsets_back"),

    background("24", -1, "background"),

    /**
     * effects has the largest order, 500, yet getPartById(21) yields stickers because 21 has no
     * case.
     */
    effects("21", 500, "effects"),

    /**
     * The dialogue, sound and item entries share order 0 with self, hairs and hairsets, and none
     * of their ids has a case in getPartById.
     */
    dialogues("20", 0, "dialogues"),
    sounds("22", 0, "sounds"),
    items("23", 0, "items"),
    dialogues_adjustable("69", 0, "dialogues_adjustable"),
    dialogues_connered("70", 0, "dialogues_connered"),
    dialogues_free("72", 0, "dialogues_free"),

    hairs_front("27", 92, "hairs_front"),
    hands("6", 90, "hands"),

    skirts("31", 82, "skirts"),
    tops("7", 84, "tops"),

    dresses("30", 80, "dresses"),
    pants("8", 76, "pants"),
    shoes("11", 78, "shoes"),
    socks("10", 74, "socks"),

    hairs_back("28", 56, "hairs_back"),

    hairs("5", 0, "hairs"),
    hairsets("3", 0, "hairsets"),

    bodies_front("99", 99, "bodies_front"),
    ;
    private String _id;
    private String _name;
    private int _order;

    /**
     * Arguments come as id, order, name while the fields are declared id, name, order, so a new
     * constant must follow the argument order: ("27", 92, "hairs_front") gives id "27", order 92,
     * name "hairs_front".
     */
    Part(final String id, final int order, final String name) {
        this._id = id;
        this._name = name;
        this._order = order;
    }


    /**
     * Maps a numeric id through an explicit switch rather than by comparing against each
     * constant's _id, so a constant added above is only reachable here once a case is added. For
     * example 53 gives hairs_front_female, while 14, 20 or 91 fall to the default.
     */
    public static Part getPartById(final int partId) {
        final Part part;
        switch (partId) {
            case 0:
                part = Part.futuremod;
                break;
            case 2:
                part = Part.eyesbrows;
                break;
            case 3:
                part = Part.hairsets;
                break;
            case 5:
                part = Part.hairs;
                break;
            case 6:
                part = Part.hands;
                break;
            case 7:
                part = Part.tops;
                break;
            case 8:
                part = Part.pants;
                break;
            case 9:
                part = Part.unders;
                break;
            case 10:
                part = Part.socks;
                break;
            case 11:
                part = Part.shoes;
                break;
            case 12:
                part = Part.facialsets;
                break;
            case 13:
                part = Part.eyes;
                break;
            case 15:
                part = Part.noses;
                break;
            case 16:
                part = Part.features;
                break;
            case 17:
                part = Part.faces;
                break;
            case 18:
                part = Part.bodies;
                break;
            case 25:
                part = Part.hairsets_front;
                break;
            case 26:
                part = Part.hairsets_back;
                break;
            case 27:
                part = Part.hairs_front;
                break;
            case 28:
                part = Part.hairs_back;
                break;
            case 30:
                part = Part.dresses;
                break;
            case 31:
                part = Part.skirts;
                break;
            case 46:
                part = Part.dresses_female;
                break;
            case 48:
                part = Part.dresses_total;
                break;
            case 49:
                part = Part.dresses_male;
                break;
            case 50:
                part = Part.hairs_back_female;
                break;
            case 51:
                part = Part.hairs_back_male;
                break;
            case 52:
                part = Part.hairs_back_total;
                break;
            case 53:
                part = Part.hairs_front_female;
                break;
            case 54:
                part = Part.hairs_front_male;
                break;
            case 55:
                part = Part.hairs_front_total;
                break;
            case 56:
                part = Part.pants_female;
                break;
            case 57:
                part = Part.pants_male;
                break;
            case 59:
                part = Part.pants_total;
                break;
            case 60:
                part = Part.shoes_female;
                break;
            case 61:
                part = Part.shoes_male;
                break;
            case 62:
                part = Part.shoes_total;
                break;
            case 63:
                part = Part.socks_female;
                break;
            case 64:
                part = Part.socks_male;
                break;
            case 65:
                part = Part.socks_total;
                break;
            case 66:
                part = Part.tops_female;
                break;
            case 67:
                part = Part.tops_male;
                break;
            case 68:
                part = Part.tops_total;
                break;
            case 73:
                part = Part.accessories;
                break;
            case 74:
                part = Part.hands_gesture;
                break;
            case 75:
                part = Part.hands_items;
                break;
            case 76:
                part = Part.skirts_female;
                break;
            case 77:
                part = Part.skirts_male;
                break;
            case 78:
                part = Part.skirts_total;
                break;
            case 79:
                part = Part.mouses;
                break;
            case 99:
                part = Part.bodies_front;
                break;
            // Besides ids no constant uses, this also catches ids that do belong to constants but
            // have no case, such as 86 for coat and 88 for suits.
            default:
                // unknown ids fall back to stickers
                part = Part.stickers;
                break;
        }

        return part;
    }

    /**
     * True for the four front hair constants, the four back hair constants and plain hairs, but
     * for no hairsets constant; isHairsets covers those.
     */
    public final boolean isHairs() {
        return isHairsBack() || isHairsFront() || this == hairs;
    }

    public final boolean isHairsFront() {
        return this == hairs_front ||
                this == hairs_front_female ||
                this == hairs_front_male ||
                this == Part.hairs_front_total;
    }

    public final boolean isHairsBack() {
        return this == hairs_back ||
                this == hairs_back_female ||
                this == hairs_back_male ||
                this == hairs_back_total;
    }

    public final boolean isHairsetsBack() {
        return this == hairsets_back;
    }

    public final boolean isHairsetsFront() {
        return this == hairsets_front;
    }

    /**
     * Covers plain hairsets plus its front and back forms, each matched by identity.
     */
    public final boolean isHairsets() {
        return this == hairsets || this == hairsets_front || this == hairsets_back;
    }

    /**
     * Besides facialsets this also accepts the single features eyes, eyesbrows, noses and mouses,
     * but not faces or features.
     */
    public final boolean isFacialsets() {
        return this == facialsets ||
                this == eyes ||
                this == eyesbrows ||
                this == noses ||
                this == mouses;
    }

    public final String getId() {
        return _id;
    }

    /**
     * int 型的 type
     */
    public final int getIdAsInt() {
        // Parses _id with ParseUtils, passing 0 as the fallback argument; a numeric id such as
        // "27" gives 27, which getPartById maps back to hairs_front.
        return ParseUtils.parseInt(_id, 0);
    }

    public final int getOrder() {
        return _order;
    }

    public final String getName() {
        return _name;
    }

    @Override
    public final String toString() {
        // Shows id and name, for example Part[27,hairs_front]; since names repeat, the id is what
        // separates hairs_front from hairs_front_female, shown as Part[53,hairs_front].
        return "Part[" + getId() + "," + getName() + "]";
    }


    /**
     * Head parts are the front and back hair families, all hairsets, the facial features, faces,
     * features and accessories; plain hairs is not listed, so hairs.isHead() is false.
     */
    public final boolean isHead() {
        return
                this.isHairsFront() ||
                        this.isHairsBack() ||
                        this.isHairsets() ||
                        this == eyes ||
                        this == Part.faces ||
                        this == Part.eyesbrows ||
                        this == Part.facialsets ||
                        this == Part.features ||
                        this == Part.mouses ||
                        this == Part.noses ||
                        this == Part.accessories;
    }

    /**
     * Defined as the complement of isHead, so every non-head constant counts as body, including
     * self, effects, background, dialogues, sounds and items.
     */
    public final boolean isBody() {
        return !isHead();
    }

    public final boolean isHand() {
        return this == hands || this == hands_gesture || this == hands_items;
    }

    /**
     * Returns the same result as isHead for every constant.
     */
    public final boolean isOriginal() {
        return isHead();
    }


}
