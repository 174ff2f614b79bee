/*
 * Describes a list of service modules that Gson decodes from "moduleList", and lets that list pass
 * between Android components as a Parcelable or through Java serialization. Parceling the response
 * writes the modules as a typed list, and reading rebuilds them through ModuleListBean.CREATOR, so
 * each module's writeToParcel and parcel constructor must stay in step. Modules compare and hash
 * by moduleCode alone, so sets and list lookups treat two entries with the same code as one
 * module.
 */
package com.huawei.phoneservice.faq.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FaqFastServicesResponse implements Serializable, Parcelable {
    private static final long serialVersionUID = 3336773395104625934L;

    @SerializedName("moduleList")
    private List<ModuleListBean> modules;

    /**
     * Reads back exactly what writeToParcel wrote: a typed list whose elements
     * ModuleListBean.CREATOR creates.
     */
    protected FaqFastServicesResponse(Parcel in) {
        modules = in.createTypedArrayList(ModuleListBean.CREATOR);
    }

    /**
     * Required by the Parcelable contract; Android looks up this static field to rebuild the
     * response.
     */
    public static final Creator<FaqFastServicesResponse> CREATOR = new Creator<FaqFastServicesResponse>() {
        @Override
        public FaqFastServicesResponse createFromParcel(Parcel in) {
            return new FaqFastServicesResponse(in);
        }

        @Override
        public FaqFastServicesResponse[] newArray(int size) {
            return new FaqFastServicesResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(modules);
    }

    public static class ModuleListBean implements Serializable, Parcelable {
        private static final long serialVersionUID = 5243896567447681158L;
        @SerializedName("moduleUrl")
        private String moduleUrl;
        @SerializedName("moduleName")
        private String moduleName;
        @SerializedName("openType")
        private String openType;
        @SerializedName("moduleCode")
        private int moduleCode;

        private Object extraParcelable;

        public ModuleListBean() {
        }

        /**
         * Reads fields in the order writeToParcel writes them: code, name, URL, open type, then a
         * nested parcelable. Changing one side without the other shifts every later value.
         */
        protected ModuleListBean(Parcel in) {
            moduleCode = in.readInt();
            moduleName = in.readString();
            moduleUrl = in.readString();
            openType = in.readString();
            in.readParcelable(ModuleListBean.class.getClassLoader());
        }

        public int getModuleCode() {
            return moduleCode;
        }

        public void setModuleCode(int moduleCode) {
            this.moduleCode = moduleCode;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public String getModuleUrl() {
            return moduleUrl;
        }

        public String getOpenType() {
            return openType;
        }

        public static final Creator<ModuleListBean> CREATOR = new Creator<ModuleListBean>() {
            @Override
            public ModuleListBean createFromParcel(Parcel in) {
                return new ModuleListBean(in);
            }

            @Override
            public ModuleListBean[] newArray(int size) {
                return new ModuleListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 对象比较根据相同的code
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            } else {
                Class clazz = obj.getClass();
                // Requires an exact class match, so a subclass instance never equals a
                // ModuleListBean, even with the same code.
                if (ModuleListBean.class == clazz) {
                    return this.moduleCode == ((ModuleListBean) obj).getModuleCode();
                } else {
                    return false;
                }
            }
        }

        @Override
        public int hashCode() {
            // Returns moduleCode directly, which stays consistent with equals: two beans with code
            // 12 but different URLs are equal and both hash to 12, so a HashSet keeps only the
            // first one added.
            return moduleCode;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(moduleCode);
            dest.writeString(moduleName);
            dest.writeString(moduleUrl);
            dest.writeString(openType);
            dest.writeParcelable((Parcelable) extraParcelable, flags);
        }
    }
}
