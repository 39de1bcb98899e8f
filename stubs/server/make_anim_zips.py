#!/usr/bin/env python3
"""Stand-in for the weather animation packs of the file host: writes placeholder frames (one solid
rectangle each, not artwork) as the two zips the SDK downloads, under data/static/res/ at the paths
of KWeatherSetFetcherImpl.getWeatherAnimURL. Each zip holds the frame files at its root, named as
ThunderstormView/FrameLists and SunshineAnimation read them. Run: python3 make_anim_zips.py
"""
import math, os, struct, zipfile, zlib

def png(w, h, pixel):
    """RGBA PNG of w x h; pixel(x, y) gives (r, g, b, a)."""
    rows = b"".join(b"\0" + b"".join(bytes(pixel(x, y)) for x in range(w)) for y in range(h))
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))

def solid(w, h, rgba):
    # one solid shape: a rectangle of one colour
    return png(w, h, lambda x, y: rgba)

def drop(length):
    return solid(2, length, (255, 255, 255, 200))

def bolt(strength):
    # the flash's brightness is the rectangle's opacity
    return solid(8, 160, (255, 255, 230, int(255 * strength)))

def write(path, files):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with zipfile.ZipFile(path, "w", zipfile.ZIP_DEFLATED) as z:
        for name, data in files:
            z.writestr(name, data)

here = os.path.dirname(os.path.abspath(__file__))
frames = [("rain_%04d.png" % i, drop(24 + 12 * i)) for i in (1, 2, 3)]
# the flash brightens and fades over the 22 frames 00085 to 00106
frames += [("thunderlight_%05d.png" % n, bolt(math.sin(math.pi * (n - 84) / 23))) for n in range(85, 107)]
write(os.path.join(here, "data/static/res/55/c4/thunderstorm.zip"), frames)
write(os.path.join(here, "data/static/res/09/56/sunshine.zip"), [
    ("sunshine_0001.png", solid(96, 96, (255, 244, 200, 160))),  # glow
    ("sunshine_0002.png", solid(20, 96, (255, 250, 220, 160))),  # petal
    ("sunshine_0003.png", solid(16, 160, (255, 255, 235, 160))),  # ray
])
