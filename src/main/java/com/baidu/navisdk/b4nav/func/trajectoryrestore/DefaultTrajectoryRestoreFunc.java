package com.baidu.navisdk.b4nav.func.trajectoryrestore;

import com.baidu.navisdk.b4nav.framework.repository.BaseRepository;

/**
 * 默认轨迹还原功能
 */
public class DefaultTrajectoryRestoreFunc extends TrajectoryRestoreFunc<BaseRepository> {
}
