/*
 * Declares the Room database over nine entity classes and keeps one shared instance of it for the
 * process. Callers reach the tables only through the abstract DAO getters, which Room implements
 * in a generated subclass. getInstance builds the database lazily through buildDatabase, which
 * registers twenty-five one-step migrations so that a file at any schema version from 1 to 25 can
 * be carried forward to 26. Each migration runs SQL strings returned by StringResolver.resolve,
 * and the 3-to-4 step also passes the open database to MigrationHelper.
 */
package com.dormenix.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dormenix.App
import com.dormenix.database.category.CategoriesDao
import com.dormenix.database.category.ReadingDataCategory
import com.dormenix.database.config.Config
import com.dormenix.database.config.ConfigDao
import com.dormenix.database.converters.AuthorsConverter
import com.dormenix.database.converters.ConfigTypeConverters
import com.dormenix.database.converters.DateTimeConverter
import com.dormenix.database.converters.EventDataConverter
import com.dormenix.database.converters.MarkStyleConverter
import com.dormenix.database.converters.StringArrayConverter
import com.dormenix.database.converters.TagsConverter
import com.dormenix.database.converters.TitleTranslationsConverter
import com.dormenix.database.converters.UserFeatureConverter
import com.dormenix.database.converters.UserIdentitiesConverter
import com.dormenix.database.converters.UserLayoutQuotaConverter
import com.dormenix.database.converters.UserQuotaConverter
import com.dormenix.database.converters.UserTranslationQuotaConverter
import com.dormenix.database.event.NoteDataEvent
import com.dormenix.database.event.NoteDataEventDao
import com.dormenix.database.event.ReadingDataEvent
import com.dormenix.database.event.ReadingDataEventDao
import com.dormenix.database.layout.LayoutMeta
import com.dormenix.database.layout.LayoutMetaDao
import com.dormenix.database.note.NoteData
import com.dormenix.database.note.NoteDataDao
import com.dormenix.database.readinglist.ReadingData
import com.dormenix.database.readinglist.ReadingDataDao
import com.dormenix.database.readingrecords.ReadingRecord
import com.dormenix.database.readingrecords.ReadingRecordDao
import com.dormenix.database.user.UserDao
import com.dormenix.database.user.UserInfoEntity
import com.dormenix.utilities.StringResolver
import com.dormenix.utilities.MigrationHelper

/**
 * The version must equal the end version of the last registered migration. Raising it without
 * adding a matching Migration makes Room throw when it opens an older file, because buildDatabase
 * configures no destructive fallback. Adding or changing an entity here also needs a migration
 * step that produces the new table shape. With exportSchema = false Room writes no schema JSON, so
 * the schema history is recorded only in the migrations below.
 */
@Database(
    entities = [UserInfoEntity::class, ReadingDataCategory::class, ReadingData::class, NoteData::class,
        ReadingDataEvent::class, NoteDataEvent::class, ReadingRecord::class, Config::class, LayoutMeta::class],
    version = 26,
    exportSchema = false
)
/**
 * Room uses these converters for any entity field or DAO parameter whose type SQLite cannot store
 * directly. A field type with no matching converter is reported as an error when the code is
 * compiled, not at runtime.
 */
@TypeConverters(
    AuthorsConverter::class, ConfigTypeConverters::class, DateTimeConverter::class, EventDataConverter::class,
    MarkStyleConverter::class, StringArrayConverter::class, TagsConverter::class, TitleTranslationsConverter::class,
    UserFeatureConverter::class, UserIdentitiesConverter::class, UserLayoutQuotaConverter::class,
    UserQuotaConverter::class, UserTranslationQuotaConverter::class
)
/**
 * The class is abstract because Room generates the concrete subclass. The companion keeps a single
 * instance so that every caller shares the same open database and its connections.
 */
abstract class AppDatabase : RoomDatabase() {
    
    /**
     * Room implements each of these getters. The returned DAO runs its queries against this
     * database instance.
     */
    abstract fun userDao(): UserDao
    abstract fun categoriesDao(): CategoriesDao
    abstract fun readingDataDao(): ReadingDataDao
    abstract fun noteDataDao(): NoteDataDao
    abstract fun readingDataEventDao(): ReadingDataEventDao
    abstract fun noteDataEventDao(): NoteDataEventDao
    abstract fun readingRecordDao(): ReadingRecordDao
    abstract fun configDao(): ConfigDao
    abstract fun layoutMetaDao(): LayoutMetaDao
    
    companion object {
        /**
         * Volatile makes a write to INSTANCE from one thread visible to the others. The first,
         * unsynchronized read in getInstance depends on this.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null
        
        // Migration from version 1 to 2
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // Room calls this only when the file on disk is at version 1. The statements run in
            // the order written, and each one sees the schema left by the one before it.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
                database.execSQL(StringResolver.resolve(""))
                database.execSQL(StringResolver.resolve(""))
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // Migration from version 2 to 3
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
                database.execSQL(StringResolver.resolve(""))
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // Migration from version 3 to 4
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            // Room runs every migrate call inside the upgrade transaction. An exception thrown by
            // any statement here rolls back the whole upgrade, and the database then fails to
            // open.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
                database.execSQL(StringResolver.resolve(""))
                
                // 迁移后由辅助类继续处理数据库
                MigrationHelper.getInstance().migrate(database)
            }
        }
        
        // 迁移到版本 5
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 6
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
                database.execSQL(StringResolver.resolve(""))
                database.execSQL(StringResolver.resolve(""))
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 7
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 8
        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 9
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 10
        private val MIGRATION_9_10 = object : Migration(9, 10) {
            // Several statements can be applied in one version step. They all commit together with
            // the rest of the upgrade or not at all.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
                database.execSQL(StringResolver.resolve(""))
                database.execSQL(StringResolver.resolve(""))
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 11
        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 12
        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 13
        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 14
        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 15
        private val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 16
        private val MIGRATION_15_16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 17
        private val MIGRATION_16_17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 18
        private val MIGRATION_17_18 = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 19
        private val MIGRATION_18_19 = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 20
        private val MIGRATION_19_20 = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 21
        private val MIGRATION_20_21 = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 22
        private val MIGRATION_21_22 = object : Migration(21, 22) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 23
        private val MIGRATION_22_23 = object : Migration(22, 23) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 24
        private val MIGRATION_23_24 = object : Migration(23, 24) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 25
        private val MIGRATION_24_25 = object : Migration(24, 25) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        // 迁移到版本 26
        private val MIGRATION_25_26 = object : Migration(25, 26) {
            // This is the last step, so it must leave the tables exactly as the entities in the
            // Database annotation describe them. After the migrations finish, Room checks the
            // resulting schema against the entities and throws if the two differ.
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringResolver.resolve(""))
            }
        }
        
        /**
         * This uses double-checked locking on the companion object. For example, if two threads
         * call this at the same time on first use, both may read null. One enters synchronized and
         * builds the instance. The second then enters, finds INSTANCE set on the inner check, and
         * returns that same object, so only one database is ever built.
         */
        fun getInstance(): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase().also { INSTANCE = it }
            }
        }
        
        /**
         * The file name comes from StringResolver, so every build opens the same file as long as
         * that value stays the same. Room opens the file lazily, on the first DAO access rather
         * than at build, and only then picks a path. A fresh install creates the tables from the
         * entities and runs no migration. A file at version 23 gets 23 to 24, 24 to 25 and 25 to
         * 26 applied in that order. A file already at 26 runs none. A file above 26, or a gap in
         * the chain, makes Room throw because no path or fallback exists. Calling addMigrations
         * once per step behaves like a single call that lists all the steps.
         */
        private fun buildDatabase(): AppDatabase {
            return Room.databaseBuilder(
                App.getAppContext(),
                AppDatabase::class.java,
                StringResolver.resolve("")
            )
            .addMigrations(MIGRATION_1_2)
            .addMigrations(MIGRATION_2_3)
            .addMigrations(MIGRATION_3_4)
            .addMigrations(MIGRATION_4_5)
            .addMigrations(MIGRATION_5_6)
            .addMigrations(MIGRATION_6_7)
            .addMigrations(MIGRATION_7_8)
            .addMigrations(MIGRATION_8_9)
            .addMigrations(MIGRATION_9_10)
            .addMigrations(MIGRATION_10_11)
            .addMigrations(MIGRATION_11_12)
            .addMigrations(MIGRATION_12_13)
            .addMigrations(MIGRATION_13_14)
            .addMigrations(MIGRATION_14_15)
            .addMigrations(MIGRATION_15_16)
            .addMigrations(MIGRATION_16_17)
            .addMigrations(MIGRATION_17_18)
            .addMigrations(MIGRATION_18_19)
            .addMigrations(MIGRATION_19_20)
            .addMigrations(MIGRATION_20_21)
            .addMigrations(MIGRATION_21_22)
            .addMigrations(MIGRATION_22_23)
            .addMigrations(MIGRATION_23_24)
            .addMigrations(MIGRATION_24_25)
            .addMigrations(MIGRATION_25_26)
            .build()
        }
    }
}
