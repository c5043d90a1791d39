/*
 * An Appender specialised to FavoriteEntity that adds no members of its own.
 */
package data.sink

import app.db.entity.FavoriteEntity

interface ResultSink : Appender<FavoriteEntity>
