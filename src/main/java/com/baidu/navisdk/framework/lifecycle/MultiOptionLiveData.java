/*
 * Combines named boolean options into one LiveData<Boolean> that is true only while at least one
 * option exists and every non-null option is satisfied. LiveData options are wrapped in
 * MediatorOption objects that map each source value to a Boolean, and each wrapper becomes a
 * source observed by the shared mOptionJudger, which re-reads all options. Plain options are not
 * observed, so they are read only when added or when a re-check runs. The option map is guarded by
 * this object's lock and copied before iteration.
 */
package com.baidu.navisdk.framework.lifecycle;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.baidu.navisdk.util.common.LogModule;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 标记为 LiveData<Boolean> ，在满足所有 {@link OptionJudgement#isSatisfied()} 为 true 时，
 * 将值设置为 true。相反如果有一个不满足 {@code isSatisfied == false}，则将值设置为 false。
 */
public class MultiOptionLiveData extends MediatorLiveData<Boolean> {

    /**
     * Log tag built as the category plus a fixed suffix, e.g. "nav" gives
     * "nav::MultiOptionJudgement".
     */
    private final String tag;

    public MultiOptionLiveData(String category) {
        tag = category + "::MultiOptionJudgement";
    }

    /**
     * Option read on demand; options not backed by LiveData need refreshOptions to be re-judged
     * after they change.
     */
    public interface OptionJudgement {
        /**
         * 指示该选项是否已完成。
         *
         * @return 如果选项实际上可以接受 {@code true}，否则{@code false}。
         */
        boolean isSatisfied();
    }

    /**
     * LiveData-backed option that holds the last transformed Boolean and falls back to
     * initialValue when it has none.
     */
    private static class MediatorOption extends MediatorLiveData<Boolean> implements OptionJudgement {

        // 默认为 false
        boolean initialValue = false;

        @Override
        public boolean isSatisfied() {
            // Null means the source has not emitted or the transformer returned null; e.g. with a
            // default of true, a silent source still counts as satisfied.
            if (getValue() == null) {
                return initialValue;
            }

            return getValue();
        }
    }

    /**
     * Each source value is passed through the transformer and set on the wrapper; sources only
     * deliver while the wrapper is active, which follows from this LiveData being active.
     */
    private <X> MediatorOption createMediatorOption(LiveData<X> liveData,
            final Function<X, Boolean> transformer) {
        final MediatorOption liveBoolean = new MediatorOption();
        liveBoolean.addSource(liveData,
                new Observer<X>() {
                    @Override
                    public void onChanged(X x) {
                        liveBoolean.setValue(transformer.apply(x));
                    }
                });

        return liveBoolean;
    }

    /**
     * 当 source 收到新值时，回调 transformer 的 {@code apply} 方法作转换。
     * <p>
     * 仅当所有添加的选项都满足时，此 {@link MultiOptionLiveData} 的值才为 true。
     *
     * @param liveData    用于提供 {@code X} 类型事件的 LiveData
     * @param transformer 用于将来自给定 LiveData 的数据转换为合适判断的功能
     *
     * @param <X>    {@code source} 的数据类型
     */
    public <X> void addLiveDataOption(
            String key, LiveData<X> liveData,
            final Function<X, Boolean> transformer) {
        // Stored under the key before addSource, because adding a source to an active mediator can
        // trigger a judgement that must already see it; an existing key is overwritten.
        MediatorOption option = createMediatorOption(liveData, transformer);

        synchronized (this) {
            mOptionMap.put(key, option);
        }

        addSource(option, mOptionJudger);
    }

    /**
     * 类似于 {@link #addLiveDataOption(String, LiveData, Function)}，
     * 区别在于选项尚未收到值时，以 defaultVal 作为判断结果。
     *
     * @param liveData    用于提供 {@code X} 类型事件的 LiveData
     * @param defaultVal  选项尚未收到值时使用的默认值
     * @param transformer 用于将来自给定 LiveData 的数据转换为合适判断的功能
     *
     * @param <X>    {@code source} 的数据类型
     */
    public <X> void addLiveDataOptionWithDefault(
            String key, LiveData<X> liveData, boolean defaultVal,
            final Function<X, Boolean> transformer) {
        MediatorOption option = createMediatorOption(liveData, transformer);

        // Set before addSource so that any judgement triggered by adding already uses the default.
        option.initialValue = defaultVal;

        synchronized (this) {
            mOptionMap.put(key, option);
        }

        addSource(option, mOptionJudger);
    }

    /**
     * 添加一个显式提供逻辑判断的选项参与判断。
     * 非 LiveData 选项的状态只在添加时及重新判别时读取。
     *
     * @param option 参与判断的选项
     */
    public void addOption(String key, OptionJudgement option) {
        if (option instanceof MediatorOption) {
            // The new wrapper's own initialValue is false, so this entry is unsatisfied until the
            // wrapped option emits a value.
            addLiveDataOption(key, (MediatorOption) option,
                    new Function<Boolean, Boolean>() {
                        @Override
                        public Boolean apply(Boolean input) {
                            return input;
                        }
                    });
        } else {
            synchronized (this) {
                mOptionMap.put(key, option);
                // Judged once here because plain options are never observed; setValue requires the
                // main thread, and the judger's nested lock on this object is re-entrant.
                mOptionJudger.onChanged(option.isSatisfied());
            }
        }
    }

    /**
     * 当前所有选项是否满足 ({@link OptionJudgement#isSatisfied()})。
     */
    public boolean isAllOptionsTrue() {
        // Unlike the judger, an empty map gives true here; null entries are skipped and checking
        // stops at the first unsatisfied option.
        Map<String, OptionJudgement> clonedMap;
        synchronized (this) {
            clonedMap = new HashMap<>(mOptionMap);
        }

        for (Map.Entry<String, OptionJudgement> entry : clonedMap.entrySet()) {
            OptionJudgement judg = entry.getValue();

            if (judg != null) {
                if (!judg.isSatisfied()) {
                    if (LogModule.COMMON.isEnabled()) {
                        LogModule.COMMON.e(tag, "MultiOptionJudgement#onChanged --> "
                                + "judge failed, because " + entry.getKey() + " is false!");
                    }
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Key to option; iterated only through copies, so changes during a judgement cannot disturb
     * it.
     */
    private final Map<String, OptionJudgement> mOptionMap = new HashMap<>();

    /**
     * The incoming state is ignored: all options are re-read from a copy of the map, and an empty
     * map sets false.
     */
    private final Observer<Boolean> mOptionJudger = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean state) {
            Map<String, OptionJudgement> clonedMap;
            synchronized (MultiOptionLiveData.this) {
                clonedMap = new HashMap<>(mOptionMap);
            }

            if (!clonedMap.isEmpty()) {
                Set<Map.Entry<String, OptionJudgement>> entrySet = clonedMap.entrySet();
                // 打印日志，看是哪个没做完
                if (LogModule.COMMON.isEnabled()) {
                    // Logging only; e.g. with a true and b false it logs "judge failed, because
                    // [b] is false!".
                    StringBuilder sb = new StringBuilder();
                    boolean allSatisfied = true;
                    sb.append("MultiOptionJudgement#onChanged --> judge failed, because ");
                    for (Map.Entry<String, OptionJudgement> entry : entrySet) {
                        OptionJudgement judg = entry.getValue();
                        if (judg != null) {
                            if (!judg.isSatisfied()) {
                                allSatisfied = false;
                                sb.append("[");
                                sb.append(entry.getKey());
                                sb.append("] ");
                            }
                        }
                    }

                    if (!allSatisfied) {
                        sb.append("is false!");
                        LogModule.COMMON.e(tag, sb.toString());
                    }
                }

                // 检查任意一个选项为 false，则直接设置 value 为 false。
                for (Map.Entry<String, OptionJudgement> entry : entrySet) {
                    OptionJudgement judg = entry.getValue();
                    if (judg != null) {
                        if (!judg.isSatisfied()) {
                            setValue(false);
                            return;
                        }
                    }
                }

                // 如果都为 true 了，则设值 true
                if (LogModule.COMMON.isEnabled()) {
                    LogModule.COMMON.e(tag, "MultiOptionJudgement#onChanged --> judge success!");
                }

                setValue(true);
                return;
            }

            setValue(false);
        }
    };

    /**
     * 手动触发重新判别，用于状态变化时不会主动通知的选项。
     */
    public void refreshOptions() {
        // The argument is ignored, so this only forces a re-read of every option.
        mOptionJudger.onChanged(false);
    }

    /**
     * 移除所有选项及其 Source 监听，并重新判别
     */
    public void clearOptions() {
        // Only MediatorOption entries were added as sources, so only they are removed before the
        // map is cleared.
        synchronized (this) {
            for (OptionJudgement option : mOptionMap.values()) {
                if (option instanceof MediatorOption) {
                    removeSource(((MediatorOption) option));
                }
            }
            mOptionMap.clear();
        }
        // With the map now empty, the judger sets false.
        mOptionJudger.onChanged(false);
    }

    @Override
    protected void onActive() {
        super.onActive();
    }

    @Override
    protected void onInactive() {
        super.onInactive();
    }

    @Override
    public String toString() {
        return "MultiOptionJudgement{" +
                "value=" + getValue() +
                ", mOptionMap=" + mOptionMap +
                '}';
    }
}
