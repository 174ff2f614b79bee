/*
 * Binds an id attribute to an Android view. bindValue turns a null or default value into a null
 * id, sets a numeric view id derived from the string, and then records the string id in the view's
 * properties. When the card context, host and root view group are all present, it also updates the
 * root's id-to-view map and dispatches a ViewIdEvent.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.CardHost;
import com.huawei.quickcard.framework.value.Value;
import com.huawei.quickcard.utils.CardPropertyUtils;
import com.huawei.quickcard.utils.CardViewUtils;
import com.huawei.quickcard.utils.ValueUtils;

public class ViewIdBinder<T extends View> implements ViewBinder<T>
{
	
    private void assignViewId(T view, String id)
    {
        // A null id gives -1; otherwise the absolute hash code is used, so two different strings
        // can produce the same view id.
        int viewId = id == null ? -1 : Math.abs(id.hashCode());
        view.setId(viewId);
    }
	
    private void registerViewTag(T view, String id)
    {
        AccessibilityText viewProperties = CardPropertyUtils.getProperties(view);
        // The previous id is read before it is overwritten so that its root-map entry can be
        // removed below.
        String oldId = viewProperties.getId();
        viewProperties.setId(id);
        CardContext quickCardContext = CardViewUtils.getCardContext(view);
        if(quickCardContext == null)
            return;
        CardHost cardHost = quickCardContext.getCardHost();
        if(cardHost == null)
            return;
        ViewGroup rootViewGroup = cardHost.getRootViewGroup();
        if(rootViewGroup == null)
            return;
        AccessibilityText rootProperties = CardPropertyUtils.getProperties(rootViewGroup);
        // When the id was unset and stays unset, the root map is left as it is and no event is
        // sent.
        if(oldId == null && id == null)
        {
            return;
        } else
        {
            // A cleared or changed id drops the old entry from the root's map, and a set id is stored under
            // the new id. The event is sent in both cases, with a null id when cleared.
            if (oldId != null && !oldId.equals(id))
                rootProperties.removeView(oldId);
            if (id != null)
                rootProperties.putView(id, view);
            quickCardContext.getEventDispatcher().dispatch(new ViewIdEvent(id, view));
            return;
        } 
    }
	
    @Override
    public Value createValue(String key, Object raw)
	{
        return AttributeValueParser.create(raw, (String)null);
    }
	
    @Override
    public void bindValue(T view, String key, Value value)
	{
        String id = null;
        if (!ValueUtils.isNullOrDefaultValue(value))
		{
            id = value.getString();
        }
        assignViewId(view, id);
        registerViewTag(view, id);
    }
	
    @Override
    public boolean isEnabled()
	{
		return true;
	}
	
    public ViewIdBinder()
    {
    }
}
