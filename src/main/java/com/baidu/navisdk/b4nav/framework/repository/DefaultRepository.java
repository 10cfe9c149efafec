/*
 * Concrete BaseRepository with no added members; NavViewModel builds on it.
 */
package com.baidu.navisdk.b4nav.framework.repository;

public class DefaultRepository extends BaseRepository {

}
