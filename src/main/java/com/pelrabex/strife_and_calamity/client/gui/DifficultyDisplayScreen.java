/*
 * Shows a progress value, resource points and unlocked abilities that the screen asks the server
 * for. m_7856_ and the refresh button both go through requestData, which sends a
 * RequestProgressDataPacket and clears dataReceived, so m_88315_ draws only a loading line until
 * setData stores the numbers and resolves ability ids. setData then resets the scroll and
 * recomputes maxScroll from calculateTotalHeight, whose line steps must match the ones m_88315_
 * draws with. m_6050_ moves scrollOffset, which shifts every text line upward inside the clipped
 * band between TEXT_TOP and TEXT_BOTTOM.
 */
package com.pelrabex.strife_and_calamity.client.gui;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityHelper;
import com.pelrabex.strife_and_calamity.ability.abilitys.DifficultyAbility;
import com.pelrabex.strife_and_calamity.network.NetworkHandler;
import com.pelrabex.strife_and_calamity.network.packet.RequestProgressDataPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class DifficultyDisplayScreen extends Screen {
    private int progress;
    private int resourcePoints;
    /**
     * The same list is reused across refreshes: setData clears it before refilling.
     */
    private List<DifficultyAbility> abilities = new ArrayList<>();
    /**
     * False from construction and again after every requestData, so a refresh shows the loading
     * line until the next setData.
     */
    private boolean dataReceived = false;
    
    // 滚动相关
    private int scrollOffset = 0;
    /**
     * Largest allowed scrollOffset: content height minus TEXT_HEIGHT, never below 0.
     */
    private int maxScroll = 0;
    private static final ResourceLocation BACKGROUND_TEXTURE =
            new ResourceLocation("strife_and_calamity", "textures/gui/difficulty_display_background.png");
    
    // 文本区域
    private static final int TEXT_LEFT = 48;
    private static final int TEXT_TOP = 50;
    private static final int TEXT_BOTTOM = 191;
    /**
     * 191 - 50 = 141 pixels of visible text.
     */
    private static final int TEXT_HEIGHT = TEXT_BOTTOM - TEXT_TOP;
    
    public DifficultyDisplayScreen() {
        super(Component.m_237115_("item.strife_and_calamity.difficulty_display"));
    }

    /**
     * Opens a new screen; called from the item only on the client, so the item's own class never
     * names a client class.
     */
    public static void open() {
        Minecraft.m_91087_().m_91152_(new DifficultyDisplayScreen());
    }
    
    @Override
    protected void m_7856_() {
        // After super.m_7856_, the refresh button is added with a 100-wide box starting 50 left of
        // half of f_96543_, so it is centred on that midpoint, and 30 above f_96544_.
        super.m_7856_();
        
        // 添加一个按钮用于刷新
        this.m_142416_(
                Button.m_253074_(Component.m_237115_("gui.strife_and_calamity.refresh"), button -> {
                    requestData();
                })
                .m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ - 30, 100, 20)
                .m_253136_()
        );
        
        // 请求数据
        requestData();
    }
    
    private void requestData() {
        // Cleared before sending, so stale numbers are hidden behind the loading line while the
        // request is pending.
        dataReceived = false;
        // 发送请求到服务器
        NetworkHandler.INSTANCE.sendToServer(new RequestProgressDataPacket());
    }
    
    /**
     * Ids whose location is null or which getAbility does not resolve are dropped silently;
     * duplicates are kept. For example, three ids with one unknown leave two entries.
     */
    public void setData(int progress, int resourcePoints, List<String> abilityIds) {
        this.progress = progress;
        this.resourcePoints = resourcePoints;
        
        // 获取能力对象
        this.abilities.clear();
        for (String id : abilityIds) {
            ResourceLocation loc = ResourceLocation.m_135820_(id);
            if (loc != null) {
                DifficultyAbility ability = DifficultyAbilityHelper.getAbility(loc);
                if (ability != null) {
                    abilities.add(ability);
                }
            }
        }
        
        this.dataReceived = true;
        // The offset is reset before updateMaxScroll, so new data always starts at the top.
        this.scrollOffset = 0;
        updateMaxScroll();
    }
    
    private void updateMaxScroll() {
        // 计算总内容高度
        int totalHeight = calculateTotalHeight();
        // Example: 8 abilities give 14 + 14 + 24 + 14 + 96 = 162, so maxScroll = 162 - 141 = 21;
        // with 3 abilities the 102 pixels fit and maxScroll is 0.
        this.maxScroll = Math.max(0, totalHeight - TEXT_HEIGHT);
        // Clamps an existing offset when the content has become shorter.
        if (this.scrollOffset > this.maxScroll) {
            this.scrollOffset = this.maxScroll;
        }
    }
    
    /**
     * Mirrors the y steps in m_88315_ (14, 14, 24, then 12 or 14 plus 12 per ability), so a change
     * to one must be made in the other.
     */
    private int calculateTotalHeight() {
        int y = TEXT_TOP;
        y += 14; // 进度
        y += 14; // 资源点
        y += 24; // 空行间距
        
        if (abilities.isEmpty()) {
            // Reserves the height of the single "no abilities" line, even though m_88315_ does not
            // advance y after drawing it.
            y += 12;
        } else {
            y += 14; // "已解锁的能力:"
            for (DifficultyAbility ability : abilities) {
                y += 12; // 每个能力
            }
        }
        return y - TEXT_TOP;
    }
    
    /**
     * The background is drawn first, so super's buttons and then the text appear on top of it.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 绘制背景
        guiGraphics.m_280163_(BACKGROUND_TEXTURE, 0, 0, 0.0F, 0.0F, this.f_96543_, this.f_96544_, this.f_96543_, this.f_96544_);
        
        // 渲染按钮
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        
        // Returns before the clip region is set up, so nothing else is drawn until data arrives.
        if (!dataReceived) {
            guiGraphics.m_280653_(this.f_96547_, Component.m_237115_("gui.strife_and_calamity.loading"), this.f_96543_ / 2, this.f_96544_ / 2, 0xFFFFFF);
            return;
        }
        
        // 渲染文本（带滚动）
        int y = TEXT_TOP - scrollOffset;
        // Lines scrolled out of the text area are clipped.
        guiGraphics.m_280588_(0, TEXT_TOP, this.f_96543_, TEXT_BOTTOM);
        
        // 显示进度
        guiGraphics.m_280430_(this.f_96547_, 
            Component.m_237110_("gui.strife_and_calamity.progress", progress),
            TEXT_LEFT, y, 0x00FF00);
        y += 14;
        
        // 显示资源点
        guiGraphics.m_280430_(this.f_96547_, 
            Component.m_237110_("gui.strife_and_calamity.resource_points", resourcePoints),
            TEXT_LEFT, y, 0x00FF00);
        // The 24-pixel step leaves a blank gap before the ability section.
        y += 24;
        
        // 显示已解锁的能力
        if (abilities.isEmpty()) {
            guiGraphics.m_280430_(this.f_96547_, 
                Component.m_237115_("gui.strife_and_calamity.no_abilities"),
                TEXT_LEFT, y, 0x00FF00);
        } else {
            guiGraphics.m_280430_(this.f_96547_, 
                Component.m_237115_("gui.strife_and_calamity.unlocked_abilities"),
                TEXT_LEFT, y, 0x00FF00);
            y += 14;
            
            for (DifficultyAbility ability : abilities) {
                Component name = ability.getName();
                Component desc = ability.getDescription();
                // Name and description are joined as plain strings, drawn 5 pixels to the right of
                // the other lines.
                String text = name.getString() + ": " + desc.getString();
                
                guiGraphics.m_280488_(this.f_96547_, text, TEXT_LEFT + 5, y, 0x00FF00);
                y += 12;
            }
        }
        guiGraphics.m_280618_();
    }

    /**
     * Each notch of the wheel scrolls one 12-pixel line, up for a positive delta, kept between 0
     * and maxScroll.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // The cast truncates toward zero: at offset 10 with delta -0.5 the result is 10 + 6 = 16.
        // At offset 5 with delta 1 it is max(0, -7) = 0.
        this.scrollOffset = (int) Math.max(0, Math.min(this.maxScroll, this.scrollOffset - delta * 12));
        return true;
    }
    
    @Override
    public boolean m_7043_() {
        return false;
    }
}
