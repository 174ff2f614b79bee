/*
 * Serializable JSON record for one group member. It holds profile data, most of it marked PRIVACY,
 * together with role, site, state and join time. Equality and hashing both use mbUID alone. So two
 * instances with the same UID but different nicknames or images count as equal. In a HashSet, the
 * second of them is dropped as a duplicate. In a HashMap, it replaces the first as a key.
 */
package com.huawei.onlinecourse.impl.service.sns;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.io.Serializable;
import java.util.Objects;

public class CourseGroupMember extends JsonBean implements Serializable {
  /**
   * Keep this value fixed so that previously serialised instances can still be read.
   */
  private static final long serialVersionUID = -2678632928828257350L;
  
  @SecurityAnnotation(security = SecurityLevel.PRIVACY)
  @JsonFieldMarker
  private String accountAnonymous;
  
  @JsonFieldMarker
  private int age;
  
  @SecurityAnnotation(security = SecurityLevel.PRIVACY)
  @JsonFieldMarker
  private String familyServiceFlag;
  
  @SecurityAnnotation(security = SecurityLevel.PRIVACY)
  @JsonFieldMarker
  private String firstName;
  
  @SecurityAnnotation(security = SecurityLevel.PRIVACY)
  @JsonFieldMarker
  private String imageURL;
  
  @SecurityAnnotation(security = SecurityLevel.PRIVACY)
  @JsonFieldMarker
  private String imageURLDownload;
  
  /**
   * Kept as the raw string from JSON; no format is parsed here.
   */
  @JsonFieldMarker
  private String joinTime;
  
  @SecurityAnnotation(security = SecurityLevel.PRIVACY)
  @JsonFieldMarker
  private String mbNickName;
  
  @SecurityAnnotation(security = SecurityLevel.PRIVACY)
  @JsonFieldMarker
  private long mbUID;
  
  @JsonFieldMarker
  private int role = -1;
  
  @JsonFieldMarker
  private int siteID;
  
  @JsonFieldMarker
  private int state;
  
  @SecurityAnnotation(security = SecurityLevel.PRIVACY)
  @JsonFieldMarker
  private String userNickname;
  
  // Members are identified by their user ID only.
  @Override
  public boolean equals(Object other) {
    // Starts true and flips to false only when the two UIDs differ.
    boolean bool = true;
    if (this == other)
      return true; 
    if (other != null) {
      Class<?> otherClass = other.getClass();
      // An exact class comparison instead of instanceof, so an instance of a subclass never equals
      // a CourseGroupMember, and equals stays symmetric.
      if (CourseGroupMember.class == otherClass) {
        CourseGroupMember courseGroupMember = (CourseGroupMember)other;
        if (this.mbUID != courseGroupMember.mbUID)
          bool = false; 
        return bool;
      } 
    } 
    return false;
  }
  
  public String getAccountAnonymous() {
    return this.accountAnonymous;
  }
  
  public int getAge() {
    return this.age;
  }
  
  public String getFamilyServiceFlag() {
    return this.familyServiceFlag;
  }
  
  public String getFirstName() {
    return this.firstName;
  }
  
  public String getImageURL() {
    return this.imageURL;
  }
  
  public String getImageURLDownload() {
    return this.imageURLDownload;
  }
  
  public String getJoinTime() {
    return this.joinTime;
  }
  
  public String getMbNickName() {
    return this.mbNickName;
  }
  
  public long getMbUID() {
    return this.mbUID;
  }
  
  public int getRole() {
    return this.role;
  }
  
  public int getSiteID() {
    return this.siteID;
  }
  
  public int getState() {
    return this.state;
  }
  
  public String getUserNickname() {
    return this.userNickname;
  }
  
  @Override
  public int hashCode() {
    // Objects.hash over a single Long yields 31 + Long.hashCode(mbUID); for mbUID 5 that is 31 + 5
    // = 36.
    return Objects.hash(new Object[] { Long.valueOf(this.mbUID) });
  }
  
  public void setAccountAnonymous(String accountAnonymous) {
    this.accountAnonymous = accountAnonymous;
  }
  
  public void setAge(int age) {
    this.age = age;
  }
  
  public void setFamilyServiceFlag(String familyServiceFlag) {
    this.familyServiceFlag = familyServiceFlag;
  }
  
  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }
  
  public void setImageURL(String imageURL) {
    this.imageURL = imageURL;
  }
  
  public void setImageURLDownload(String imageURLDownload) {
    this.imageURLDownload = imageURLDownload;
  }
  
  public void setJoinTime(String joinTime) {
    this.joinTime = joinTime;
  }
  
  public void setMbNickName(String mbNickName) {
    this.mbNickName = mbNickName;
  }
  
  public void setMbUID(long mbUID) {
    // Changing the UID of a member already stored in a HashSet or HashMap makes later lookups miss
    // it.
    this.mbUID = mbUID;
  }
  
  public void setRole(int role) {
    this.role = role;
  }
  
  public void setSiteID(int siteID) {
    this.siteID = siteID;
  }
  
  public void setState(int state) {
    this.state = state;
  }
  
  public void setUserNickname(String userNickname) {
    this.userNickname = userNickname;
  }
}
