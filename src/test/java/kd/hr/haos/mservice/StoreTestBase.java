/*
 * Each test gets its own copy of the data file in a JUnit temp directory, loaded into EntityStore,
 * so one test's writes never reach the next; date() turns text such as 2024-06-01 into a Date.
 */
package kd.hr.haos.mservice;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Date;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import kd.hr.hbp.common.util.HRDateTimeUtils;
import stub.EntityStore;

/**
 * Loads a fresh copy of the shipped data file (stubs/data/haos.json) before each test.
 */
public abstract class StoreTestBase {

    @TempDir
    Path dir;

    @BeforeEach
    void loadData() throws Exception {
        Path data = dir.resolve("haos.json");
        Files.copy(new File("stubs/data/haos.json").toPath(), data, StandardCopyOption.REPLACE_EXISTING);
        EntityStore.load(data.toFile());
    }

    static Date date(String text) {
        return HRDateTimeUtils.parseDate(text);
    }
}
