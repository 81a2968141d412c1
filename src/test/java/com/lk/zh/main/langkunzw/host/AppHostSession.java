package com.lk.zh.main.langkunzw.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The app under Robolectric, driven from standard input, one command a line:
 * {@code type ID TEXT}, {@code click ID-or-TEXT}, {@code back}, {@code wait MS}, {@code pick FILE}, {@code screen}.
 * After each command it prints the current activity, its toasts and dialogs and the visible texts with their ids.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHostSession {

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver().start();
        System.out.println(driver.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] parts = line.split("\\s+", 3);
            try {
                switch (parts[0]) {
                    case "type":
                        driver.type(parts[1], parts.length > 2 ? parts[2] : "");
                        break;
                    case "click":
                        driver.click(line.substring(line.indexOf(' ') + 1).trim());
                        break;
                    case "back":
                        driver.back();
                        break;
                    case "wait":
                        driver.waitMs(Long.parseLong(parts[1]));
                        break;
                    case "pick":
                        driver.pick(new File(line.substring(line.indexOf(' ') + 1).trim()));
                        break;
                    case "screen":
                        break;
                    default:
                        System.out.println("commands: type ID TEXT | click ID-or-TEXT | back | wait MS | pick FILE | screen");
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            System.out.println("> " + line);
            System.out.println(driver.screen());
        }
    }
}
