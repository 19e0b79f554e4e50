/*
 * Reconciles the sticker TabLayout with a new map from position to tab. It removes tabs whose
 * folder id is gone, gives the pager adapter the folder ids it should page, and inserts or
 * replaces tabs position by position. After the next layout it reselects the tab the fragment had
 * open before. Nothing changes if the pager's adapter is not a StickersPagerAdapter.
 */
package com.privovio.chat.view.sticker

import androidx.core.view.doOnLayout

import com.privovio.integration.R
import com.google.android.material.tabs.TabLayout

internal suspend fun initStickerTabs(
    stickersMap: Map<Int, ChatStickerTab>,
    fragment: StickerContainerFragment
) {
    // Re-keys the tabs by folderId so the removal check below can look up existing tab tags
    // directly.
    val stickerTabMap: Map<Int, ChatStickerTab> =
        stickersMap.entries.map { Pair(it.value.folderId, it.value) }.toMap()
    val pageAdapter = fragment.binding.stickerViewPager2.adapter as? StickersPagerAdapter ?: return

    val tabFolderIds: MutableSet<Int?> = mutableSetOf()

    val needRemoveIndexes = mutableListOf<Int>()

    (0 until fragment.binding.stickerTabLayout.tabCount).forEach { index ->
        val tab = fragment.binding.stickerTabLayout.getTabAt(index)
        val tag = tab?.tag as? Int
        // Despite its name, this list collects tag values (folder ids), not positions. Tags
        // Int.MAX_VALUE and -100 are never removed here.
        if (tag != null && !stickerTabMap.keys.contains(tag) && tag != Int.MAX_VALUE && tag != -100) {
            needRemoveIndexes.add(tag)
        }
        tabFolderIds.add(tag)
    }

    val currentFolderSet = tabFolderIds.toSet() // 現在在tab上的資料
    needRemoveIndexes.forEach { needRemoveIndex ->
        val count = fragment.binding.stickerTabLayout.tabCount
        for (index in 0 until count) {
            val tab = fragment.binding.stickerTabLayout.getTabAt(index)

            //需要被移除的tab
            if (tab != null && tab.tag as? Int == needRemoveIndex) {
                fragment.binding.stickerTabLayout.removeTabAt(index)
                // Stops after the first match, because removeTabAt shifts every later index and
                // makes count stale.
                break
            }
        }
    }

    // 完成後要選取的 tab 位置
    var backToPosition = 0

    val folderIds = mutableListOf<Int>()
    //建立要加入的 tab 清單
    val newFolderIds: List<Pair<TabLayout.Tab, Int>> = (0 until stickersMap.keys.size).mapNotNull { index ->

        val key = stickersMap[index] ?: return@mapNotNull null

        // Keys are read as positions from 0 up to the map size, and a missing key skips that
        // position; keys {0, 2} yield only position 0. backToPosition ends as the last position
        // whose folderId equals beforeTabFolderId, or 0 if none matches.
        if (fragment.beforeTabFolderId == key.folderId) {
            backToPosition = index
        }

        // Folder id Int.MAX_VALUE still gets a tab but is left out of the ids given to the pager.
        if (key.folderId != Int.MAX_VALUE) {
            folderIds.add(key.folderId)
        }

        val tab = fragment.binding.stickerTabLayout.newTab()
        tab.tag = key.folderId
        tab.setCustomView(R.layout.chat_layout_sticker_tab)
        val selector = fragment.createTabSelectorBackgroundDrawable(key.folderId)
        tab.setIcon(selector)
        return@mapNotNull Pair(tab, index)
    }

    //向viewpager2註冊需要顯示的貼圖分頁
    pageAdapter.updateFolderIds(folderIds)

    //更新tabs
    newFolderIds.forEach { (tab, index) ->
        val originalTag = fragment.binding.stickerTabLayout.getTabAt(index)?.tag
        // No tab exists at this position yet, so the new one is added there.
        if (originalTag == null) {
            fragment.binding.stickerTabLayout.addTab(tab, index)
            return@forEach
        }

        // Inserting the new tab pushes the mismatched one to index + 1, where it is then removed.
        // When the tags are equal, the existing tab is kept and the new one is discarded.
        if (originalTag != tab.tag) {
            fragment.binding.stickerTabLayout.addTab(tab, index)
            fragment.binding.stickerTabLayout.removeTabAt(index + 1)
        }
    }

    // 版面配置完成後選取 backToPosition 的 tab
    fragment.binding.stickerTabLayout.doOnLayout {
        // Reads _binding, which may be null if the view was destroyed before layout; the selection
        // is then skipped.
        fragment._binding?.stickerTabLayout?.selectTab(
            fragment._binding?.stickerTabLayout?.getTabAt(backToPosition)
        )
    }
}
