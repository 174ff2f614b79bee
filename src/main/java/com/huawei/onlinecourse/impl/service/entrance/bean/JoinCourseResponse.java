/*
 * Holds the reply to a join-course request. Fields marked with JsonFieldMarker are filled from the
 * reply. The descriptive course fields are public and read directly. The four logic-class fields
 * are private and reached only through their getters and setters.
 */
package com.huawei.onlinecourse.impl.service.entrance.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

public class JoinCourseResponse extends BaseResponseBean {

	@JsonFieldMarker
	public String name;
	
	@JsonFieldMarker
	public int type;
	
	@JsonFieldMarker
	public long startTime;
	
	@JsonFieldMarker
	public long endTime;
	
	/**
	 * Three ids and the creator id carry the PRIVACY security level, while name, role and the
	 * timing fields do not. Keep that split when adding fields.
	 */
	@SecurityAnnotation(security=SecurityLevel.PRIVACY)
	@JsonFieldMarker
	public String displayId;
	
	@SecurityAnnotation(security=SecurityLevel.PRIVACY)
	@JsonFieldMarker
	public long courseId;
	
	@SecurityAnnotation(security=SecurityLevel.PRIVACY)
	@JsonFieldMarker
	public long liveroomId;
	
    @SecurityAnnotation(security=SecurityLevel.PRIVACY)
    @JsonFieldMarker
    public String creatorId;
	
	@JsonFieldMarker
	public String role;
	
	@JsonFieldMarker
	public int earlyEnterMaxTime;
	
	@JsonFieldMarker
	public int recordPlayback;
	
	/**
	 * The logic-class fields are private, unlike the fields above. Code elsewhere can only reach
	 * them through the accessors below. Renaming one changes its JSON key, because the marker sits
	 * on the field itself.
	 */
	@JsonFieldMarker
    private String logicClassName;

	@JsonFieldMarker
	private long logicClassId;

	@JsonFieldMarker
	private int logicClassDisplayId;

	@JsonFieldMarker
	private int logicClassType;

    /**
     * Each field that is never assigned keeps Java's default. For example, a reply without
     * logic-class data leaves this getter returning 0 and getLogicClassName returning null.
     */
    public int getLogicClassDisplayId()
    {
        return logicClassDisplayId;
    }

    public long getLogicClassId()
    {
        return logicClassId;
    }

    public String getLogicClassName()
    {
        return logicClassName;
    }

    public int getLogicClassType()
    {
        return logicClassType;
    }

    public void setLogicClassDisplayId(int logicClassDisplayId)
    {
        this.logicClassDisplayId = logicClassDisplayId;
    }

    public void setLogicClassId(long logicClassId)
    {
        this.logicClassId = logicClassId;
    }

    public void setLogicClassName(String logicClassName)
    {
        this.logicClassName = logicClassName;
    }

    public void setLogicClassType(int logicClassType)
    {
        this.logicClassType = logicClassType;
    }
   	
}
