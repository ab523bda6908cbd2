/*
 * Keeps the search history in memory as a process-wide singleton for the search UI. Three parallel
 * lists hold each entry's text, pinyin and initials at the same index. A separate item list holds
 * up to ten tip payloads followed by a trailing null payload. load fills everything from
 * SearchHistoryStorage and announces the result on RxBus. add, moveToTop and remove change memory
 * only, so save must follow to persist them, while clear saves at once.
 */
package com.zhihu.android.app.util;

import android.text.TextUtils;

import com.zhihu.android.app.ui.widget.item.SearchPayloadFactory;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.adapter.BaseAdapter2.AdapterItem;
import com.zhihu.android.module.AppHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {
    /**
     * histories, pinyins and initials have to change together at the same index, because search
     * and remove look up one list by another list's index.
     */
    private List<String> histories = new ArrayList<>();
    private List<String> pinyins = new ArrayList<>();
    private List<String> initials = new ArrayList<>();
    /**
     * Adapter items, newest tip first and at most ten tips, with the null payload kept last by
     * load and add.
     */
    private List<AdapterItem> items = new ArrayList<>();

    private SearchHistoryManager(){}

    /**
     * Posted when the history items are ready to show.
     */
    public static class HistoryRefreshEvent {
    }

    public static SearchHistoryManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder{
        private static final SearchHistoryManager INSTANCE = new SearchHistoryManager();
    }

    /**
     * Returns false when any item's data string equals result once both are uppercased; an empty
     * list gives true.
     */
    private boolean isNotDuplicate(List<AdapterItem> resultList,String result){
        if(resultList.size() != 0){
            for(int i = 0;i < resultList.size();i ++){
                if(new String(resultList.get(i).getData().toString()).toUpperCase().equals(result.toUpperCase())){
                    return false;
                }
            }
            return true;
        }else{
            return true;
        }
    }

    private boolean isNotDuplicateIgnoreCase(List<AdapterItem> resultList,String result){
        if(resultList.size() != 0){
            for(int i = 0;i < resultList.size();i ++){
                if(resultList.get(i).getData().toString().toUpperCase().equals(result.toUpperCase())){
                    return false;
                }
            }
            return true;
        }else{
            return true;
        }
    }

    /**
     * Concatenates the pinyin of every converted entry: for entries zhi and hu it gives zhihu, and
     * toInitials below keeps the first letter of each, giving zh.
     */
    private String toPinyin(String text) {
        ArrayList<PinyinConverter.PinyinEntry> entries = PinyinConverter.getInstance().convert(text);
        String pinyin = "";
        final int length = entries.size();
        for(int i = 0;i < length;i ++){
            pinyin = pinyin + entries.get(i).pinyin;
        }
        return pinyin;
    }

    private String toInitials(String text) {
        String pinyin = "";
        ArrayList<PinyinConverter.PinyinEntry> entries = PinyinConverter.getInstance().convert(text);
        final int length = entries.size();
        for(int i = 0;i < length;i ++){
            pinyin = pinyin + entries.get(i).pinyin.charAt(0);
        }
        return pinyin;
    }

    // 检测文本是否只包含小于 0x100 的字符
    private boolean isLatinOnly(String text){
        // Empty or null text counts as not Latin, which turns off the pinyin and initials passes
        // in search.
        if(!TextUtils.isEmpty(text)){
            final int length = text.length();
            for(int i = 0;i < length;i ++){
                if(text.charAt(i) >= '\u0100'){
                    return false;
                }
            }
            return true;
        }else{
            return false;
        }
    }

    public void load(final boolean post){
        // A filled cache skips reading and posts HistoryRefreshEvent whatever the value of post.
        if(items.size() > 0 && histories.size() > 0){
            RxBus.getInstance().post(new HistoryRefreshEvent());
        }else{
            items.clear();
            histories.clear();
            pinyins.clear();
            initials.clear();
            Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                // If storage returns null, RxJava 2 turns the null onNext into an error, which the
                // empty onError drops; all lists stay empty and no event is posted.
                emitter.onNext(SearchHistoryStorage.loadSearchHistory(AppHolder.instance));
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Object>(){
                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @SuppressWarnings("unchecked")
                @Override
                public void onNext(Object t) {
                    // This local shadows the field, which is why the field is reached below as
                    // SearchHistoryManager.this.histories.
                    List<String> histories = (List<String>)t;
                    if(histories != null && histories.size() > 0){
                        final int size = histories.size();
                        if(size > 0){
                            // nullPayload is added first; the tips are inserted in front of it,
                            // so it stays last.
                            items.add(SearchPayloadFactory.nullPayload());
                        }

                        AdapterItem item;
                        String history;
                        for(int i = 0;i < size;i ++){
                            // 保存所有的搜索历史记录、拼音、首字母缩写
                            history = histories.get(i);
                            // Empty entries are dropped from all three lists together, so the
                            // lists stay aligned.
                            if(TextUtils.isEmpty(history)){
                                continue;
                            }

                            SearchHistoryManager.this.histories.add(history);
                            pinyins.add(toPinyin(history));
                            initials.add(toInitials(history));
                        }
                        // 仅保存前十条数据到items中
                        final int count = size <= 10 ? size : 10;
                        for(int i = 0;i < count;i ++){
                            history = histories.get(i);
                            if(TextUtils.isEmpty(history)){
                                continue;
                            }
                            item = SearchPayloadFactory.tipPayload(history);
                            // Each tip is inserted just before nullPayload, so it stays last.
                            items.add(items.size() - 1,item);
                        }

                        if(post){
                            RxBus.getInstance().post(new HistoryRefreshEvent());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    public boolean moveToTop(String searchText){
        // Returns false only when searchText isn't in the history, which lets add insert it as a
        // new entry.
        if(histories.contains(searchText)){
            final int index = histories.indexOf(searchText);
            // 当搜索文本已经在顶部，则直接返回true
            if(index == 0){
                return true;
            }
            // 更新历史记录列表
            final int listSize = items.size();
            boolean found = false;
            for(int i = 0;i < listSize;i ++){
                if(items.get(i) != null && items.get(i).getData() != null && searchText.equals(items.get(i).getData().toString())){
                    AdapterItem item = items.get(i);
                    items.remove(item);
                    items.add(0,item);
                    found = true;
                    break;
                }
            }
            // An entry beyond the shown tips is added as a new tip. When that makes 12 items,
            // index 10 holds the previously last tip and is dropped, leaving the null payload
            // last.
            if(!found){
                items.add(0,SearchPayloadFactory.tipPayload(searchText));
                if(items.size() > 11){
                    items.remove(10);
                }
            }
            // histories.remove drops the first occurrence, which is the entry at index, so the
            // pinyin and initials taken from index move to the front with it.
            histories.remove(searchText);
            String pinyin = pinyins.remove(index);
            String initial = initials.remove(index);
            histories.add(0,searchText);
            pinyins.add(0,pinyin);
            initials.add(0,initial);
            return true;
        }
        return false;
    }

    public List<AdapterItem> getItems(){
        return items;
    }

    public void remove(String keyword){
        // 检测是否contains该记录
        int index = histories.indexOf(keyword);
        // 当对应记录存在时删除记录，否则直接返回
        if(index != -1){
            histories.remove(index);
            pinyins.remove(index);
            initials.remove(index);
        }else{
            return;
        }

        // 更新清单
        final int listSize = items.size();
        for(int i = 0;i < listSize;i ++){
            if(items.get(i) != null && items.get(i).getData() != null && keyword.equals(items.get(i).getData().toString())){
                AdapterItem item = items.get(i);
                // Only the first matching tip is removed; the history lists above are already
                // updated even when no tip matches.
                items.remove(item);
                break;
            }
        }
        // 若为最后一条关键词记录，则清空
        if(items.size() == 1){
            items.clear();
        }
    }

    /**
     * Three passes append results in history order, newest first, until two exist. The first is a
     * case-insensitive prefix match on the text. For Latin-only input, the second matches the
     * input's pinyin against stored pinyin and the third matches the uppercased input against
     * stored initials. Entries equal to searchText, compared with case, are left out.
     */
    public List<AdapterItem> search(String searchText){
        List<AdapterItem> resultList = new ArrayList<>();
        if(histories.size() == 0){
            return resultList;
        }

        // 匹配英文搜索
        for(int i = 0;i < histories.size() && resultList.size() != 2;i ++){
            // Example: with histories java, javascript and jar and input ja, this pass returns
            // java and javascript, and every later loop stops at once because two results exist.
            String history = histories.get(i);
            // 匹配英文搜索(排除与原搜索文本完全一致的字符串，最多显示两条建议词汇)
            if(history.toUpperCase().startsWith(searchText.toUpperCase()) && !history.equals(searchText) && isNotDuplicate(resultList,searchText) && isNotDuplicateIgnoreCase(resultList,histories.get(i))){
                resultList.add(SearchPayloadFactory.titlePayload(SearchSuggestionManager.getInstance().highlightKeyword(histories.get(i))));
            }
        }
        // 匹配中文搜索
        if(isLatinOnly(searchText)){
            for(int i = 0;i < pinyins.size() && resultList.size() != 2;i ++){
                String pinyin = pinyins.get(i);
                // 匹配中文搜索(排除与原搜索文本完全一致的字符串，最多显示两条建议词汇)
                if(pinyin.startsWith(toPinyin(searchText).toUpperCase()) && isNotDuplicate(resultList,histories.get(i)) && !histories.get(i).equals(searchText) && isNotDuplicateIgnoreCase(resultList,histories.get(i))){
                    resultList.add(SearchPayloadFactory.titlePayload(SearchSuggestionManager.getInstance().highlightKeyword(histories.get(i))));
                }
            }
        }
        // 匹配首字母缩写搜索
        if(isLatinOnly(searchText)){
            for(int i = 0;i < histories.size() && resultList.size() != 2;i ++){
                String initial = initials.get(i);
                // 匹配首字母搜索(排除与原搜索文本完全一致的字符串，最多显示两条建议词汇)
                if(initial.startsWith(searchText.toUpperCase()) && isNotDuplicate(resultList,histories.get(i)) && !histories.get(i).equals(searchText) && isNotDuplicateIgnoreCase(resultList,histories.get(i))){
                    resultList.add(SearchPayloadFactory.titlePayload(SearchSuggestionManager.getInstance().highlightKeyword(histories.get(i))));
                }
            }
        }

        return resultList;
    }



    /**
     * Unlike add and remove, this persists the empty history immediately.
     */
    public void clear(){
        histories.clear();
        pinyins.clear();
        initials.clear();
        items.clear();
        save();
    }

    /**
     * Writes synchronously on the calling thread through SearchHistoryStorage; items are not
     * stored and are rebuilt from histories by load.
     */
    public void save(){
        if(histories != null){
            SearchHistoryStorage.saveSearchHistory(AppHolder.instance,histories);
        }
    }

    /**
     * 将搜索文本添加或移动到历史记录顶部
     *
     * @param searchText 搜索文本
     */
    public void add(String searchText){
        if(!moveToTop(searchText)){
            histories.add(0,searchText);
            pinyins.add(0,toPinyin(searchText));
            initials.add(0,toInitials(searchText));
            items.add(0,SearchPayloadFactory.tipPayload(searchText));
            // 添加第一条历史记录时，追加 nullPayload 项
            if(histories.size() == 1 && items.size() == 1){
                items.add(SearchPayloadFactory.nullPayload());
            }
        }
        // Keeps at most 100 entries: the 101st, which is the oldest, is dropped from all three
        // lists.
        if(histories.size() > 100){
            histories.remove(100);
            pinyins.remove(100);
            initials.remove(100);
        }
        // With ten tips and the null payload, a new tip makes 12 items, so index 10, the old last
        // tip, is removed and the null payload stays at the end.
        if(items.size() > 11){
            items.remove(10);
        }
    }
}
