/*
 * Keeps a single registry that turns string keys into RecyclerView view types and builds the
 * matching holder by reflection. register hands out consecutive integers from 0. It stores key to
 * number in a map, and number to layout id and holder class in a SparseArray. The static block
 * calls init on the single instance, kept in a nested holder class, as soon as this class is
 * loaded, so lookups find every key already registered.
 */
package com.huawei.onlinecourse.impl.im.ui;

import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.onlinecourse.impl.im.ui.msgviewholder.AskQuestionViewHolder;
import com.huawei.onlinecourse.impl.im.ui.msgviewholder.BadMsgTipViewHolder;
import com.huawei.onlinecourse.impl.im.ui.msgviewholder.HwMsgViewHolder;
import com.huawei.onlinecourse.impl.im.ui.msgviewholder.PraiseStudentViewHolder;
import com.huawei.onlinecourse.impl.im.ui.msgviewholder.SendGiftViewHolder;
import com.huawei.onlinecourse.impl.im.ui.msgviewholder.TxtViewHolder;
import com.huawei.onlinecourse.impl.im.ui.msgviewholder.UnSupportedHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息类型管理的类
 */
public class MsgTypeManager {
    /**
     * The next number register hands out; it rises by one on each call.
     */
    private int type = 0;
    private SparseArray<Pair<Integer, Class<? extends HwMsgViewHolder>>> type2Layout = new SparseArray<Pair<Integer, Class<? extends HwMsgViewHolder>>>();
    private Map<String, Integer> map = new HashMap<String, Integer>();
    static {
        MsgTypeManager.getInstance().init();
    }

    private MsgTypeManager() {
    }

    public HwMsgViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent, int type) {
        // -1 is what getViewType returns for an unknown key; such rows get an empty plain View.
        if (type == -1) {
            return new UnSupportedHolder(new View(parent.getContext()));
        }

        // Every holder gets the same inflated container and is built through its (View)
        // constructor. That constructor must be declared by the holder class itself, because
        // getDeclaredConstructor does not search superclasses.
        ViewGroup view = (ViewGroup) inflater.inflate(CourseLayoutRes.course_msg_item_container,parent,false);
        Class<? extends HwMsgViewHolder> holderClass = type2Layout.get(type).second;
        try {
            Constructor<? extends HwMsgViewHolder> constructor =
                holderClass.getDeclaredConstructor(new Class[] {View.class});
            return constructor.newInstance(view);
        } catch (NoSuchMethodException e) {
            CourseLog.LOG.info("MsgTypeManager", "constructor not found");
        } catch (IllegalAccessException e) {
            CourseLog.LOG.info("MsgTypeManager", "constructor illegal access");
        } catch (InstantiationException e) {
            CourseLog.LOG.info("MsgTypeManager", "constructor instantiation error");
        } catch (InvocationTargetException e) {
            CourseLog.LOG.info("MsgTypeManager", "constructor invocation error");
        }
        return new UnSupportedHolder(new View(parent.getContext()));
    }

    public int getViewType(String name) {
        Integer integer = map.get(name);
        return integer == null ? -1 : integer;
    }

    private static class InstanceHolder {
        private static MsgTypeManager instance = new MsgTypeManager();
    }

    public static MsgTypeManager getInstance(){
        return InstanceHolder.instance;
    }

    public void init() {
        register(SNSMessageBase.MessageType.TEXT.name(), CourseLayoutRes.course_item_text_layout, TxtViewHolder.class);
        register(SNSMessageBase.MessageType.ASK_QUESTION.name(), CourseLayoutRes.course_item_ask_question_layout,
                AskQuestionViewHolder.class);
        // The lowercase keys are the ones MsgAdapter picks from command objects, separate from the
        // message type names.
        register("askquestion", CourseLayoutRes.course_item_ask_question_layout, AskQuestionViewHolder.class);
        register(SNSMessageBase.MessageType.BAD_MSG_TIP.name(), CourseLayoutRes.course_item_bad_msg_tip_layout,
                BadMsgTipViewHolder.class);
        register("sendgift", CourseLayoutRes.course_item_send_gift_layout, SendGiftViewHolder.class);
        register("praisestudent", CourseLayoutRes.course_praise_student, PraiseStudentViewHolder.class);
        // The seven calls give keys 0 through 6 in this order; for example, "mutemessage" gets 6
        // and is shown with the text holder.
        register("mutemessage", CourseLayoutRes.course_item_text_layout, TxtViewHolder.class);
    }

    public void register(String name, int layout, Class<? extends HwMsgViewHolder> holderClass) {
        // A repeated name overwrites its map entry but still uses up a new number, so a second
        // init call maps the keys to 7 through 13.
        map.put(name, type);
        type2Layout.append(type++, new Pair<Integer, Class<? extends HwMsgViewHolder>>(layout, holderClass));
    }
}
