/*
 * Builds the list of translation-language cards from the asset file translate_data.json and marks
 * the one whose code matches the user's stored alias. The constructor parses the file and sets the
 * selection, load copies the cards into the base card list and notifies, and selectLanguage moves
 * the selection later. selectedIndex is shared by the two methods so the old tick can be cleared
 * without scanning the list.
 */
package com.huawei.sns.ui.chat.translate;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.LanguageDataLoader;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.appgallery.quicknotekit.SnsFunctionCardBean;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslateDataProvider extends FunctionDataProvider {

    private String dataFileName = "translate_data.json";

    private ArrayList<SnsFunctionCardBean> translateList;

    /**
     * -1 means no card is selected.
     */
    private int selectedIndex = -1;

    /**
     * Used when neither the given user nor the account user has an alias.
     */
    private String defaultLanguage = "zh";

    private User user;

    public TranslateDataProvider(Context context, User user) {
        super(context);
        this.user = user;
        loadLanguages();
    }

    @Override
    public void load() {
        cards.clear();
        addCards(translateList);
        notifyDataChanged();
    }

    private void applyLanguageFlags(List<SnsFunctionCardBean> resultList) {
        if (CollectionUtils.isCollectionEmpty(resultList)) {
            return;
        }
        // Each card gets view type 86 and is selected when its language code, kept in iconUrl,
        // equals defaultLanguage; if several match, selectedIndex keeps the last one.
        for (int index = 0; index < resultList.size(); index++) {
            SnsFunctionCardBean card = resultList.get(index);
            card.setViewType(86);
            card.setSelected(!TextUtils.isEmpty(defaultLanguage) && defaultLanguage.equals(card.getIconUrl()));
            if (card.isSelected()) {
                selectedIndex = index;
            }
        }
        // Only the last card gets the flag; TranslateItemHolder hides the divider when it is set,
        // so the last row has none.
        resultList.get(resultList.size() - 1).setShowDivider(true);
    }

    private void loadLanguages() {
        try {
            String jsonStr = LanguageDataLoader.readAssetText(dataFileName);
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray rootArray = jsonObject.getJSONArray("supportedLanguages");
            translateList = new ArrayList<>();

            for (int i = 0; i < rootArray.length(); i++) {
                SnsFunctionCardBean card = new SnsFunctionCardBean();
                // JSON fields are stored as: asSource in extra, asTarget in visible, countryName
                // in desc, language in iconUrl and name in jumpUrl.
                card.setExtra(rootArray.getJSONObject(i).getString("asSource"));
                card.setVisible(rootArray.getJSONObject(i).getBoolean("asTarget"));
                card.setDesc(rootArray.getJSONObject(i).getString("countryName"));
                card.setIconUrl(rootArray.getJSONObject(i).getString("language"));
                card.setJumpUrl(rootArray.getJSONObject(i).getString("name"));
                translateList.add(card);
            }
        } catch (JSONException ex) {
            // Parsing stops at the first bad entry, keeping the cards added so far; if it fails
            // before the list is created, translateList stays null.
            HwsnsLogger.error("TranslateSettingActivity", "initData JSONException " + ex.getMessage());
        }

        // The alias holds the chosen language code; without one on the given user, the current
        // account's user is loaded and replaces the user field.
        if (user != null && !TextUtils.isEmpty(user.getAlias())) {
            defaultLanguage = user.getAlias();
            HwsnsLogger.info("TranslateSettingActivity", defaultLanguage);
        } else {
            LanguageDataLoader.init();
            user = UserManager2.getInstance().getUserWithDetails(AccountManager.getInstance().getUserId());
            if (user != null && !TextUtils.isEmpty(user.getAlias())) {
                defaultLanguage = user.getAlias();
            }
        }
        applyLanguageFlags(translateList);
    }

    public void selectLanguage(SnsFunctionCardBean cardBean) {
        if (CollectionUtils.isCollectionEmpty(translateList)) {
            return;
        }
        // indexOf uses the bean's equals; a card not in the list is ignored. Example: selection at
        // 2, card at 5 picked, so card 2 is cleared, card 5 is set and selectedIndex becomes 5.
        int index = translateList.indexOf(cardBean);
        if (index < 0) {
            return;
        }
        if (selectedIndex >= 0) {
            translateList.get(selectedIndex).setSelected(false);
        }
        translateList.get(index).setSelected(true);
        selectedIndex = index;
        notifyDataChanged();
    }
}
