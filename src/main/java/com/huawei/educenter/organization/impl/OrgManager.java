/*
 * Implements the member and organization service on top of one OrganizationRepository. Each query
 * method starts a repository task, then uses TaskChainUtil.thenApply to turn its raw result into
 * contact items, organization info or a boolean. Member results pass through the repository's
 * toMemberInfo, and entries that convert to null are dropped. Icons are built locally: members get
 * one of five bundled portraits picked by user id, and the organization gets an oval drawable
 * showing the first letter of its name.
 */
package com.huawei.educenter.organization.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.OrganizationColorResources;
import com.huawei.appgallery.quicknotekit.ContactItem;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.OrganizationDrawableResources;
import com.huawei.appgallery.quicknotekit.IMemberOrgService;
import com.huawei.appgallery.quicknotekit.OrganizationInfo;
import com.huawei.appgallery.quicknotekit.OrganizationRepository;
import com.huawei.appgallery.quicknotekit.RuntimeTypeMarker;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskChainUtil;
import com.huawei.appgallery.quicknotekit.TextInfoProvider;
import com.huawei.appgallery.quicknotekit.UserInfo2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RuntimeTypeMarker
@ApiBinding(uri = IMemberOrgService.class)
public class OrgManager implements IMemberOrgService {
    /**
     * Shared by every call below for both fetching and converting; created once per manager in the
     * constructor.
     */
    private final OrganizationRepository dataSource;

    /**
     * Order matters: getDefaultAvatar picks by position, so reordering or adding entries changes
     * which portrait a given user id maps to.
     */
    private static final List<Integer> DEFAULT_AVATARS = new ArrayList<Integer>() {{
        add(OrganizationDrawableResources.ic_public_head_portrait02);
        add(OrganizationDrawableResources.ic_public_head_portrait04);
        add(OrganizationDrawableResources.ic_public_head_portrait01);
        add(OrganizationDrawableResources.ic_public_head_portrait03);
        add(OrganizationDrawableResources.ic_public_head_portrait05);
    }};

    public static Drawable getDefaultAvatar(Context context, long index) {
        // The index modulo the list size cycles through the five portraits; for example, id 7
        // gives 7 % 5 = 2, the third entry, ic_public_head_portrait01.
        final int arrayIndex = (int) (index % DEFAULT_AVATARS.size());
        return ContextCompat.getDrawable(context, DEFAULT_AVATARS.get(arrayIndex));
    }

    public OrgManager() {
        this.dataSource = new OrganizationRepository();
    }

    @Override
    public Task<List<ContactItem>> searchMembers(String name) {
        // Passes a null second argument so the repository filters by name only. When the
        // repository yields no users, the result is an empty list rather than null.
        return TaskChainUtil.thenApply(dataSource.getOrganizationMembers(name, null),
            result -> {
                List<? extends UserInfo2> users = result.getResult();
                List<ContactItem> memberInfos = new ArrayList<>();
                if (!ListUtils.isListEmpty(users)) {
                    for (UserInfo2 userInfo : users) {
                        // Members that convert to null are skipped, so the returned list can be
                        // shorter than the repository result.
                        ContactItem memberInfo = this.dataSource.toMemberInfo(userInfo);
                        if (memberInfo != null) {
                            memberInfos.add(memberInfo);
                        }
                    }
                }
                return memberInfos;
            });
    }

    @Override
    public Task<List<ContactItem>> searchMembers(String name, int start) {
        // Default page size is 20 items.
        return this.searchMembers(name, start, 20);
    }

    @Override
    public Task<List<ContactItem>> searchMembers(String name, int start, int pageSize) {
        // Same conversion as the unpaged search, but start and pageSize are handed to the
        // repository's paged query.
        return TaskChainUtil.thenApply(dataSource.getOrganizationMembersPaged(name, null, start, pageSize),
            result -> {
                List<? extends UserInfo2> users = result.getResult();
                List<ContactItem> memberInfos = new ArrayList<>();
                if (!ListUtils.isListEmpty(users)) {
                    for (UserInfo2 userInfo : users) {
                        ContactItem memberInfo = this.dataSource.toMemberInfo(userInfo);
                        if (memberInfo != null) {
                            memberInfos.add(memberInfo);
                        }
                    }
                }
                return memberInfos;
            });
    }

    @Override
    public Task<ContactItem> getMemberDetail(Long uid) {
        return TaskChainUtil.thenApply(this.dataSource.getMemberDetail(uid),
            x -> {
                UserInfo2 member = x.getResult();
                // Returns whatever toMemberInfo gives for the fetched user; no null filtering
                // happens here, unlike the search methods.
                return this.dataSource.toMemberInfo(member);
            });
    }

    @Override
    public Task<OrganizationInfo> getOrganizationInfo() {
        return TaskChainUtil.thenApply(this.dataSource.getOrganizationInfo(),
            r -> {
                TextInfoProvider info = r.getResult();
                return this.dataSource.toOrganizationInfo(info);
            });
    }

    @Override
    public Task<Boolean> isInSameOrg(List<Long> ids) {
        // Queries by the id list with no name filter, so the answer rests only on how many of the
        // ids the repository returns.
        return TaskChainUtil.thenApply(this.dataSource.getOrganizationMembers(null, ids), result -> {
            List<? extends UserInfo2> userInfos = result.getResult();
            // True only when every requested id came back: for 3 ids, three returned users give
            // true and two give false. An empty result gives false, even for an empty id list.
            if (!ListUtils.isListEmpty(userInfos) && userInfos.size() == ids.size()) {
                return true;
            }
            return false;
        });
    }

    @Override
    public Drawable getOrgIcon(Context context, OrganizationInfo result) {
        // The organization icon depends only on its name, not on any image from the service.
        return new OrgManager.OrganNameDrawable(context, result.getOrganName());
    }

    @Override
    public Drawable getMemberIcon(Context context, ContactItem memberInfo) {
        // The user id is the avatar index, so the same member always gets the same portrait.
        long mapIndex = memberInfo.getMemberUserId();
        return getDefaultAvatar(context, mapIndex);
    }

    /**
     * An oval filled with the theme's accent color and sized 40dp square, with the name's first
     * character drawn in white at its center.
     */
    public static class OrganNameDrawable extends ShapeDrawable {
        private final String organName;
        private final Context context;

        public OrganNameDrawable(Context context, String name) {
            this.context = context;
            organName = name;
            setShape(new OvalShape());
            int themeColorId = OrganizationColorResources.crossuikit_text_color_accent;

            // The color is resolved against the context theme, so it follows that theme's value of
            // the accent resource.
            final Resources.Theme theme = context.getTheme();
            final int themeColor = context.getResources().getColor(themeColorId, theme);
            getPaint().setColor(themeColor);
            setIntrinsicHeight(DensityConverter.dpToPx(context, 40f));
            setIntrinsicWidth(DensityConverter.dpToPx(context, 40f));
        }

        @Override
        public void draw(Canvas canvas) {
            // Draws the oval first so that the letter is painted on top of it.
            super.draw(canvas);
            // A new Paint is built on each draw. Text is 16dp, white, anti-aliased and
            // horizontally centered on the x passed to drawText.
            Paint paint = new Paint();
            final Resources.Theme theme = context.getTheme();
            paint.setColor(context.getResources().getColor(OrganizationColorResources.emui_white, theme));
            paint.setTextSize(DensityConverter.dpToPx(context, 16f));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);

            // 计算 baseline
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            Rect canvasBounds = this.getBounds();
            // Centers the text box vertically; ascent is negative. With ascent -15, descent 4 and
            // centerY 20, the baseline is 20 + 9.5 - 4 = 25.5.
            float baseline = canvasBounds.centerY() + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;

            // Draws only characters 0 to 1 of the trimmed, upper-cased name, which is its first
            // letter. Locale.ROOT keeps the case mapping independent of the device language.
            canvas.drawText(organName.trim().toUpperCase(Locale.ROOT), 0, 1,
                canvasBounds.centerX(), baseline, paint);
        }

    }
}
