/*
 * Carries one resource atom across Android Parcel boundaries. It holds identifiers, an image path
 * and a color, five optional nested blocks (frames, origin, properties, animation and animation
 * procedure) and a list of animation ids. Each nested class is its own Parcelable with a matching
 * write method and Parcel constructor, and the outer writeToParcel hands each one to
 * writeParcelable. Reading is strictly positional: every constructor that takes a Parcel must read
 * the same types in the same order that its writeToParcel wrote them, or later fields come back
 * shifted or garbled.
 */
package com.evneren.gugu.data.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResourceAtomEntity implements Parcelable {
    public String res_id;
    public String res_atom_id;
    public String file_name;
    public String package_id;
    public String category_id;
    public String image_path; // 图片url
    public String color; // 图片色值
    /**
     * Any of these five nested objects may be null; writeParcelable records null and
     * readParcelable returns null, so a missing block survives a round trip as null.
     */
    public Frames frames;
    public Origin origin;
    public Properties properties;
    public Animation animation;
    public Procedure animation_procedure;
    public List<String> animation_id;

    /**
     * Writes int, int, int, float, int. The Parcel constructor below must read exactly that
     * sequence.
     */
    public static class Frames implements Parcelable {
        public int total;
        public int row;
        public int col;
        public float display_percent;
        public int smooth_play;

        /**
         * The count argument is stored in total; the other arguments map to fields of the same
         * name.
         */
        public Frames(int count, int row, int col, float percent, int smooth_play) {
            this.total = count;
            this.row = row;
            this.col = col;
            this.display_percent = percent;
            this.smooth_play = smooth_play;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.total);
            dest.writeInt(this.row);
            dest.writeInt(this.col);
            dest.writeFloat(this.display_percent);
            dest.writeInt(this.smooth_play);
        }

        /**
         * Reached only through CREATOR.createFromParcel; reading a float where an int was written
         * would yield a wrong value rather than an error.
         */
        protected Frames(Parcel in) {
            this.total = in.readInt();
            this.row = in.readInt();
            this.col = in.readInt();
            this.display_percent = in.readFloat();
            this.smooth_play = in.readInt();
        }

        /**
         * Android finds this field by reflection under the exact name CREATOR when a parcel is
         * read, so it must stay public, static and final.
         */
        public static final Creator<Frames> CREATOR = new Creator<Frames>() {
            @Override
            public Frames createFromParcel(Parcel source) {
                return new Frames(source);
            }

            @Override
            public Frames[] newArray(int size) {
                return new Frames[size];
            }
        };
    }

    /**
     * The sequence float, float, int must match in writeToParcel and the Parcel constructor,
     * because z is stored as an int unlike x and y.
     */
    public static class Origin implements Parcelable {
        public float x;
        public float y;
        public int z;

        public Origin(float x, float y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(this.x);
            dest.writeFloat(this.y);
            dest.writeInt(this.z);
        }

        protected Origin(Parcel in) {
            this.x = in.readFloat();
            this.y = in.readFloat();
            this.z = in.readInt();
        }

        public static final Creator<Origin> CREATOR = new Creator<Origin>() {
            @Override
            public Origin createFromParcel(Parcel source) {
                return new Origin(source);
            }

            @Override
            public Origin[] newArray(int size) {
                return new Origin[size];
            }
        };
    }

    /**
     * All eight fields are floats, so swapping two lines in only one of the two methods raises no
     * error and silently exchanges values, for example width and height.
     */
    public static class Properties implements Parcelable {
        public float width;
        public float height;
        public float scale_x;
        public float scale_y;
        public float alpha;
        public float rotation;
        public float user_scale_x;
        public float user_scale_y;

        public Properties(float width, float height, float scale_x, float scale_y, float alpha, float rotation, float user_scale_x, float user_scale_y) {
            this.width = width;
            this.height = height;
            this.scale_x = scale_x;
            this.scale_y = scale_y;
            this.alpha = alpha;
            this.rotation = rotation;
            this.user_scale_x = user_scale_x;
            this.user_scale_y = user_scale_y;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(this.width);
            dest.writeFloat(this.height);
            dest.writeFloat(this.scale_x);
            dest.writeFloat(this.scale_y);
            dest.writeFloat(this.alpha);
            dest.writeFloat(this.rotation);
            dest.writeFloat(this.user_scale_x);
            dest.writeFloat(this.user_scale_y);
        }

        protected Properties(Parcel in) {
            this.width = in.readFloat();
            this.height = in.readFloat();
            this.scale_x = in.readFloat();
            this.scale_y = in.readFloat();
            this.alpha = in.readFloat();
            this.rotation = in.readFloat();
            this.user_scale_x = in.readFloat();
            this.user_scale_y = in.readFloat();
        }

        public static final Creator<Properties> CREATOR = new Creator<Properties>() {
            @Override
            public Properties createFromParcel(Parcel source) {
                return new Properties(source);
            }

            @Override
            public Properties[] newArray(int size) {
                return new Properties[size];
            }
        };
    }

    /**
     * Alternates floats and ints (float, int, float, float, int); each read in the Parcel
     * constructor must keep the same position and type.
     */
    public static class Procedure implements Parcelable {
        public float trigger_position;
        public int type;
        public float duration;
        public float distance;
        public int loop_count;

        public Procedure(float trigger_position, int type, float duration, float distance, int loop_count) {
            this.trigger_position = trigger_position;
            this.type = type;
            this.duration = duration;
            this.distance = distance;
            this.loop_count = loop_count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(this.trigger_position);
            dest.writeInt(this.type);
            dest.writeFloat(this.duration);
            dest.writeFloat(this.distance);
            dest.writeInt(this.loop_count);
        }

        protected Procedure(Parcel in) {
            this.trigger_position = in.readFloat();
            this.type = in.readInt();
            this.duration = in.readFloat();
            this.distance = in.readFloat();
            this.loop_count = in.readInt();
        }

        public static final Creator<Procedure> CREATOR = new Creator<Procedure>() {
            @Override
            public Procedure createFromParcel(Parcel source) {
                return new Procedure(source);
            }

            @Override
            public Procedure[] newArray(int size) {
                return new Procedure[size];
            }
        };
    }

    /**
     * Six floats written and read in the same order; as with Properties, a reorder on one side
     * shifts values without failing.
     */
    public static class Animation implements Parcelable {
        public float move_offset_x;
        public float move_offset_y;
        public float scale_offset_x;
        public float scale_offset_y;
        public float alpha_offset;
        public float rotation_offset;

        public Animation(float move_offset_x, float move_offset_y, float scale_offset_x, float scale_offset_y, float alpha_offset, float rotation_offset) {
            this.move_offset_x = move_offset_x;
            this.move_offset_y = move_offset_y;
            this.scale_offset_x = scale_offset_x;
            this.scale_offset_y = scale_offset_y;
            this.alpha_offset = alpha_offset;
            this.rotation_offset = rotation_offset;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(this.move_offset_x);
            dest.writeFloat(this.move_offset_y);
            dest.writeFloat(this.scale_offset_x);
            dest.writeFloat(this.scale_offset_y);
            dest.writeFloat(this.alpha_offset);
            dest.writeFloat(this.rotation_offset);
        }

        protected Animation(Parcel in) {
            this.move_offset_x = in.readFloat();
            this.move_offset_y = in.readFloat();
            this.scale_offset_x = in.readFloat();
            this.scale_offset_y = in.readFloat();
            this.alpha_offset = in.readFloat();
            this.rotation_offset = in.readFloat();
        }

        public static final Creator<Animation> CREATOR = new Creator<Animation>() {
            @Override
            public Animation createFromParcel(Parcel source) {
                return new Animation(source);
            }

            @Override
            public Animation[] newArray(int size) {
                return new Animation[size];
            }
        };
    }

    /**
     * Returns 0 because no field holds a file descriptor; the nested classes return 0 for the same
     * reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.res_id);
        dest.writeString(this.res_atom_id);
        dest.writeString(this.file_name);
        dest.writeString(this.package_id);
        dest.writeString(this.category_id);
        dest.writeString(this.image_path);
        dest.writeString(this.color);
        dest.writeParcelable(this.frames, flags);
        dest.writeParcelable(this.origin, flags);
        dest.writeParcelable(this.properties, flags);
        dest.writeParcelable(this.animation, flags);
        dest.writeParcelable(this.animation_procedure, flags);
        dest.writeStringList(this.animation_id);
    }

    /**
     * Each nested block is read with its own class's loader so that the class name stored by
     * writeParcelable can be resolved; the order must mirror writeToParcel step by step.
     */
    protected ResourceAtomEntity(Parcel in) {
        this.res_id = in.readString();
        this.res_atom_id = in.readString();
        this.file_name = in.readString();
        this.package_id = in.readString();
        this.category_id = in.readString();
        this.image_path = in.readString();
        this.color = in.readString();
        this.frames = in.readParcelable(Frames.class.getClassLoader());
        this.origin = in.readParcelable(Origin.class.getClassLoader());
        this.properties = in.readParcelable(Properties.class.getClassLoader());
        this.animation = in.readParcelable(Animation.class.getClassLoader());
        this.animation_procedure = in.readParcelable(Procedure.class.getClassLoader());
        // Comes back as a new ArrayList, and a list written as null comes back as null.
        this.animation_id = in.createStringArrayList();
    }

    /**
     * Used by Android when a ResourceAtomEntity is read from a Parcel or Bundle; newArray supports
     * arrays of this type.
     */
    public static final Creator<ResourceAtomEntity> CREATOR = new Creator<ResourceAtomEntity>() {
        @Override
        public ResourceAtomEntity createFromParcel(Parcel source) {
            return new ResourceAtomEntity(source);
        }

        @Override
        public ResourceAtomEntity[] newArray(int size) {
            return new ResourceAtomEntity[size];
        }
    };
}
